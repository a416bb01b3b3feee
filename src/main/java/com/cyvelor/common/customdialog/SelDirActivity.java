/*
 * Lets the user pick a folder, and optionally type a file name, then returns the chosen path to
 * the caller. onCreate reads the default_name, default_folder and result_class_name extras and
 * hides the name field when no name is given. It also wires the list to a DirectoryAdapter, whose
 * current path is mirrored in a path label. Row taps navigate through the adapter. The confirm
 * button checks the name and builds a RESULT_OK Intent carrying the chosen path under "path";
 * cancel builds a RESULT_CANCELED one. Either way the activity then finishes.
 */
package com.cyvelor.common.customdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class SelDirActivity extends Activity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener
{
	DirectoryAdapter adapter;
	ListView listView;
	TextView pathView;
	EditText nameInput;
	String resultClassName;
	// true when no default name was passed, so only a folder is chosen
	boolean nameHidden;
	
	/**
	 * Creates the folder and any missing parents. It returns false only when the folder is missing
	 * and mkdirs fails.
	 */
	public boolean ensureDirectory(String path)
	{
		File file = new File(path);
		if(!file.exists())
		{
			return file.mkdirs();
		}
		return true;
	}
	
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void afterTextChanged(Editable s)
	{
		// The adapter is still null when onCreate sets the default name, because setText fires
		// this callback before the adapter is built.
		if(adapter != null)
			pathView.setText(adapter.currentPath);
	}

	public void onClick(View v)
	{
		int id = v.getId();
		if(id == DialogViewIds.confirmButton)
		{
			if(nameHidden)
			{
				if(resultClassName != null)
				{
					try
					{
						// The result Intent targets the class named by result_class_name. If
						// loading that class fails, the error is logged, no result is set, and the
						// activity still finishes.
						Class<?> cls = Class.forName(resultClassName);
						Intent intent = new Intent(this, cls);
						intent.putExtra("path", adapter.currentPath);
						setResult(RESULT_OK, intent);
					}
					catch (Exception e)
					{
						Log.d("CustomDialog", e.toString());
					}
				}
			}
			else if(nameInput != null)
			{
				// Rejects an empty name, or one starting with a dot such as ".cfg", with a toast,
				// and keeps the activity open.
				if(nameInput.getText() == null || nameInput.getText().length() == 0 || nameInput.getText().toString().startsWith("."))
				{
					Toast.makeText(this, AppStringIds.nameRequired, Toast.LENGTH_SHORT).show();
					return;
				}
				if(resultClassName != null)
				{
					try
					{
						Class<?> cls = Class.forName(resultClassName);
						Intent intent = new Intent(this, cls);
						// Joins folder and name, e.g. current path /a/b and name c.txt give
						// /a/b/c.txt.
						intent.putExtra("path", adapter.currentPath + "/" + nameInput.getText());
						setResult(RESULT_OK, intent);
					}
					catch (Exception e)
					{
						Log.d("CustomDialog", e.toString());
					}
				}
			}
		}
		else if(id == DialogViewIds.cancelButton)
		{
			try
			{
				if(resultClassName != null)
				{
					Class<?> cls = Class.forName(resultClassName);
					Intent intent = new Intent(this, cls);
					setResult(RESULT_CANCELED, intent);
				}
			}
			catch (Exception e)
			{
				Log.d("CustomDialog", e.toString());
			}
		}
		else
			return;
		
		finish();
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		nameHidden = false;
		setContentView(DialogLayoutIds.selectDirectory);
		String name = getIntent().getStringExtra("default_name");
		String path = getIntent().getStringExtra("default_folder");
		if(name == null || name.length() == 0)
			nameHidden = true;
		resultClassName = getIntent().getStringExtra("result_class_name");
		listView = findViewById(DialogViewIds.directoryList);
		pathView = findViewById(DialogViewIds.pathText);
		pathView.requestFocus();
		nameInput = findViewById(DialogViewIds.nameField);
		if(!nameHidden)
		{
			nameInput.addTextChangedListener(this);
			nameInput.setText(name);
			nameInput.clearFocus();
		}
		else
		{
			nameInput.setVisibility(View.GONE);
		}
		findViewById(DialogViewIds.confirmButton).setOnClickListener(this);
		findViewById(DialogViewIds.cancelButton).setOnClickListener(this);
		listView.setOnItemClickListener(this);
		adapter = new DirectoryAdapter(this, this);
		listView.setAdapter(adapter);
		// A default folder is created if it is absent; if creation fails, the adapter stays at its
		// starting root.
		if(path != null)
		{
			if(ensureDirectory(path))
			{
				adapter.setCurrentPath(path);
			}
		}
		// Set after the optional folder change, so the label shows the final starting path.
		pathView.setText(adapter.currentPath);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter moves and redraws its rows itself; the label is updated here to match it.
		adapter.selectItem(position);
		pathView.setText(adapter.currentPath);
	}

}
