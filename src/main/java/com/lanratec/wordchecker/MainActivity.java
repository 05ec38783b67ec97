/*
 * Checks whether a typed word appears in one of several bundled word lists and shows a tick or a
 * cross. Choosing a list in the spinner (the stored choice is restored in onCreate) starts
 * loadWordList, which fills the shared wordList from a raw resource while the search button and
 * spinner stay disabled. A search click starts findWord, which scans wordList off the UI thread
 * and then re-enables the controls and shows the result. When a word is found and a network is
 * available, a dictionary icon appears that opens a lookup for the last search. The options menu
 * opens a store search or an information dialog built from an asset file.
 */
package com.lanratec.wordchecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Filled by loadWordList and scanned by findWord. It is cleared before each load, so switching
	 * lists replaces the entries instead of appending to them.
	 */
	List<String> wordList = new ArrayList<String>();
	EditText editTextWord;
	Button cmdSearch;
	TextView textViewResults;
	ImageView imageResults;
	ImageView imageDict;
	/**
	 * Keeps the search text as typed, because findWord clears the input box before the dictionary
	 * icon can be tapped.
	 */
	String lastSearch = "";
	Spinner spinWordlists;
	/**
	 * Set by the spinner listener before each load. loadWordList maps this name to a raw resource.
	 */
	String strSelectedWordList = "TWL06";

	public static final String PREFERENCE_FILENAME = "wordlistprefs";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		editTextWord = (EditText) findViewById(R.id.editTextWord);
		cmdSearch = (Button) findViewById(R.id.cmdSearch);
		textViewResults = (TextView) findViewById(R.id.textViewResults);
		imageResults = (ImageView) findViewById(R.id.resultView);
		imageDict = (ImageView) findViewById(R.id.imageDict);
		spinWordlists = (Spinner) findViewById(R.id.spinWordlist);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.wordLists, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinWordlists.setAdapter(adapter);
		spinWordlists.setOnItemSelectedListener(new MyOnItemSelectedListener());
		// The controls stay disabled until the restored spinner selection reaches
		// MyOnItemSelectedListener and its load finishes.
		cmdSearch.setEnabled(false);
		cmdSearch.setText("Loading Wordlist ...");
		// readSettings returns the stored index as text, so it is parsed back to an int. If
		// nothing is stored, 0 selects the first entry of the wordLists array.
		spinWordlists.setSelection(Integer.parseInt(readSettings()));
		spinWordlists.setEnabled(false);

		cmdSearch.setOnClickListener(this);

		textViewResults
				.setText("USA and Canada use TWL, ENABLE or the YAWL wordlist, UK and rest of the world use the SOWPODS wordlist.");

		imageDict.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uri.encode escapes the search text, so spaces or ampersands in it cannot break
				// the query string.
				Uri uri = Uri.parse("http://m.dictionary.com/d/?q=" + Uri.encode(lastSearch)
						+ "&submit-result-SEARCHD=search");
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}

	class findWord extends AsyncTask<String, Integer, String> {
		@Override
		// Do the long-running work in here
		protected String doInBackground(String... statuses) {
			String checkWord = editTextWord.getText().toString();
			// Matching is exact against whole lines, so the input is lowercased: typing "Cat"
			// becomes "cat" and matches a line "cat", but not a line "cat " with a trailing space.
			checkWord = checkWord.toLowerCase();
			String result = "no";
			if (result == "no")
				for (String s : wordList) {
					if (checkWord.equals(s))
						return "yes";
				}
			return (result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		// This is called when doInBackground() is finished
		protected void onPostExecute(String result) {
			cmdSearch.setEnabled(true);
			cmdSearch.setText("Search");
			editTextWord.setEnabled(true);
			spinWordlists.setEnabled(true);
			// Clears the box after each search; lastSearch still holds the word for the dictionary
			// lookup.
			editTextWord.setText("");
			editTextWord.setEnabled(true);
			textViewResults.setText("");

			if (result.equals("yes")) {
				imageResults.setImageResource(R.drawable.tick);
				imageResults.setVisibility(android.view.View.VISIBLE);
				// The dictionary icon needs both a found word and an active network; a missing
				// word always hides it.
				if (isNetworkAvailable())
					imageDict.setVisibility(android.view.View.VISIBLE);
			} else {
				imageResults.setImageResource(R.drawable.cross);
				imageResults.setVisibility(android.view.View.VISIBLE);
				imageDict.setVisibility(android.view.View.INVISIBLE);
			}
		}

	}

	class loadWordList extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... statuses) {
			int resourceId = R.raw.twl;
			wordList.clear();
			// matches() with these plain names acts as a full-string equality test. A name that
			// matches none of them keeps the twl default.
			if (strSelectedWordList.matches("ENABLE"))
				resourceId = R.raw.enable;
			else if (strSelectedWordList.matches("TWL06"))
				resourceId = R.raw.twl;
			else if (strSelectedWordList.matches("SOWPODS"))
				resourceId = R.raw.sowpods;
			else if (strSelectedWordList.matches("YAWL"))
				resourceId = R.raw.yawl;
			else if (strSelectedWordList.matches("COBUILD"))
				resourceId = R.raw.cobuild;
			else if (strSelectedWordList.matches("UKACD17"))
				resourceId = R.raw.ukacd17;
			InputStream is = getResources().openRawResource(resourceId);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String readLine = null;
			int arrayCounter = 0;
			try {
				// Each line of the resource becomes one list entry, unchanged, so blank lines
				// become empty entries.
				while ((readLine = br.readLine()) != null) {
					// Process the data, word by word, add to list: wordList
					wordList.add(readLine);
					arrayCounter++;
				}
				is.close();
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(e + "", "---------Error--------" + e);
			}
			// The line count is only logged in onPostExecute.
			return (Integer.toString(arrayCounter));
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Not doing anything with this at the moment
		}

		@Override
		protected void onPostExecute(String result) {
			// Re-enables the controls disabled by the spinner listener once the list is ready.
			cmdSearch.setEnabled(true);
			spinWordlists.setEnabled(true);
			cmdSearch.setText("Search");
			Log.d("Word Count", result);
		}
	}

	public String readSettings() {
		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFERENCE_FILENAME,
				MODE_PRIVATE);
		// Read as a long because writeSettings stores the spinner's item id with putLong.
		long index = settings.getLong("wordlist", 0);
		writeSettings(0);
		return (Long.toString(index));
	};

	public void writeSettings(long spinIndex) {
		// Store integer data
		SharedPreferences settings = getSharedPreferences(PREFERENCE_FILENAME,
				MODE_PRIVATE);
		// We need an Editor object to make preference changes.
		SharedPreferences.Editor prefEditor = settings.edit();
		// With an ArrayAdapter the item id equals the position, so onCreate can pass this value
		// back to setSelection.
		prefEditor.putLong("wordlist", spinIndex);
		// Commit the edits!
		prefEditor.commit();
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// hide keyboard
		imm.hideSoftInputFromWindow(editTextWord.getWindowToken(), 0);
		// Captured before findWord clears the input box.
		lastSearch = editTextWord.getText().toString();
		textViewResults.setText("");
		// These controls stay disabled until findWord's onPostExecute runs, which prevents a
		// second search or a list change mid-scan.
		cmdSearch.setEnabled(false);
		spinWordlists.setEnabled(false);
		imageResults.setVisibility(android.view.View.INVISIBLE);
		imageDict.setVisibility(android.view.View.INVISIBLE);
		new findWord().execute();
		// execute() returns at once and onPostExecute runs later on this thread, so the box still
		// holds the searched word when the title is set.
		this.setTitle("Word Checker - " + editTextWord.getText().toString());
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Any active network counts, whether or not it is currently connected.
		return activeNetworkInfo != null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	public static class AboutDialogBuilder {

		public static AlertDialog create(Context context)
				throws PackageManager.NameNotFoundException {
			//GET A PIECE OF TEXT FORM A TXT FILE
			String aboutText="";
			try {
		        InputStream is = context.getAssets().open("wlinfo");
		        BufferedReader br = new BufferedReader(new InputStreamReader(is));
		       
		        String readLine = null;
		        // Every line, including the first, gets two newlines in front: lines "A" and "B"
		        // give "\n\nA\n\nB".
		        readLine = br.readLine(); 
		        aboutText+="\n" + "\n"+readLine;
		        Log.d("READLINE", readLine); 
		        while ((readLine = br.readLine())!= null) { 
		        	aboutText+="\n" + "\n"+readLine;
		        	Log.d("READLINE",readLine);
		        } 
		        Log.d("READLINE", "END OF WHILE"); 
		        is.close(); 
		        br.close(); 
		    } 
		    catch (Exception e) { 
		        // A failure keeps whatever text was read before it, and the dialog is still built
		        // and returned.
		        Log.e("ERROR", "-------------" + e); 
		    }
			
			//FORMAT THE DIALOG
			String aboutTitle = String.format("Word List Information");

			// CREATE THE DIALOG AND SET THE VARIABLES
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);
			myAlertDialog.setIcon(R.drawable.icon);
			myAlertDialog.setTitle(aboutTitle);
			myAlertDialog.setPositiveButton(android.R.string.ok, null);

			// INFLATE THE CUSTOM DIALOG FORMAT
			View v = LayoutInflater.from(context).inflate(R.layout.dialog, null);
			// SET THE INFLATED LAYOUT TO USE A TEXT VIEW
			TextView text = (TextView) v.findViewById(R.id.dialogText);
			text.setText(aboutText);
			// Turns web addresses, email addresses and phone numbers in the asset text into
			// clickable links.
			Linkify.addLinks(text, Linkify.ALL);
			// ASSIGN TEXT VIEW TO DIALOG
			myAlertDialog.setView(v);
			// CREATE AND RETURN THE DIALOG
			return myAlertDialog.create();
		}
	}

	// LISTENER FOR THE WORD LIST SPINNER
	public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			cmdSearch.setEnabled(false);
			cmdSearch.setText("Loading Wordlist ...");
			spinWordlists.setEnabled(false);
			// The item's text must equal one of the names that loadWordList checks; otherwise the
			// default list is loaded.
			strSelectedWordList = parent.getItemAtPosition(pos).toString();
			// store the selected word list
			writeSettings(parent.getSelectedItemId());
			imageResults.setVisibility(android.view.View.INVISIBLE);
			imageDict.setVisibility(android.view.View.INVISIBLE);
			// Every selection, including re-selecting the same list, starts a fresh load that
			// clears and refills wordList.
			new loadWordList().execute();
		}

		@Override
		public void onNothingSelected(AdapterView parent) {
			// Do nothing.
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.otherApps:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A market: URI hands the query to the installed app store.
			intent.setData(Uri.parse("market://search?q=pub:Sample Publisher"));
			startActivity(intent);
			break;
		case R.id.aboutWordLists:
			AlertDialog dialog;
			try {
				// create declares NameNotFoundException; here it only prints a stack trace, and no
				// dialog is shown.
				dialog = AboutDialogBuilder.create(this);
				dialog.show();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			break;
		}
		return true;
	}
}
