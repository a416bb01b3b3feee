/*
 * Backs a folder-picker list. It keeps a current path and lists only that folder's subdirectories
 * as row names. A tapped row becomes either a move up or a move into a child folder. refresh()
 * rebuilds the entries from disk, and the navigation methods call it and then notifyDataSetChanged
 * so the ListView redraws. The starting path is external storage, or "/" when that path is null or
 * empty.
 */
package com.cyvelor.common.customdialog;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DirectoryAdapter extends BaseAdapter
{
	final SelDirActivity activity;
	Context context;
	/**
	 * Fallback root, used only when the external storage path is null or empty.
	 */
	String rootPath = "/";
	String currentPath;
	int selectedPosition = -1;
	List<String> entries = new ArrayList<>();
	LayoutInflater inflater;
	
	DirectoryAdapter(SelDirActivity a, Context context)
	{
		super();
		activity = a;
		this.context = context;
		inflater = LayoutInflater.from(context);
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		if(path != null && !path.equals(""))
		{
			rootPath = path;
		}
		currentPath = rootPath;
		refresh();
	}
	
	void refresh()
	{
		File file = new File(currentPath);
		File[] list = file.listFiles();
		// When listing fails, only ".." is left, so the rows match the folder shown.
		entries.clear();
		// Away from the root, row 0 is "..", and selectItem relies on that position to go up.
		if(!currentPath.equals(rootPath))
		{
			entries.add("..");
		}
		if(list != null)
		{
			for (File f : list)
			{
				// Plain files are skipped, so only directories are offered as rows.
				if (f.isDirectory())
				{
					entries.add(f.getName());
				}
			}
		}
	}
	
	void selectItem(int index)
	{
		// Row 0 means ".." only away from the root; at the root, row 0 is a real subfolder.
		if(index == 0 && !currentPath.equals(rootPath))
		{
			goUp();
		}
		else
		{
			enterDirectory(entries.get(index));
		}
	}
	
	public void setCurrentPath(String path)
	{
		currentPath = path;
		refresh();
	}
	
	void goUp()
	{
		File file = new File(currentPath);
		currentPath = file.getParentFile().getAbsolutePath();
		refresh();
		notifyDataSetChanged();
	}
	
	void enterDirectory(String name)
	{
		// Builds the child path as text, e.g. "/a" plus "b" gives "/a/b".
		currentPath += "/";
		currentPath += name;
		refresh();
		notifyDataSetChanged();
	}
	
	public int getCount()
	{
		return entries.size();
	}

	public Object getItem(int index)
	{
		return entries.get(index);
	}

	public long getItemId(int index)
	{
		return index;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tv;
		// The TextView is cached in the view's tag, so findViewById runs once per row view and
		// recycled rows reuse it.
		if (convertView == null)
		{
			convertView = inflater.inflate(DialogLayoutIds.directoryItem, null);
			tv = convertView.findViewById(DialogViewIds.directoryName);
			convertView.setTag(tv);
		}
		else
		{
			tv = (TextView) convertView.getTag();
		}
		// A position outside the entries leaves the row text unchanged.
		if (tv != null && position >= 0 && entries.size() > position)
		{
			tv.setText(entries.get(position));
		}
		return convertView;
	}
}
