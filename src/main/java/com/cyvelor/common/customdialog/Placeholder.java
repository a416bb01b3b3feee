/*
 * An empty final class with no fields or methods.
 */
package com.cyvelor.common.customdialog;

public final class Placeholder
{
}
