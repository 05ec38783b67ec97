/*
 * Drives MainActivity under Robolectric with a paused background executor, so every AsyncTask
 * waits until settle() runs it. open() installs that executor before the activity is built, and
 * run() then calls step(), settle() and print() in turn for each line. print() reads the views,
 * the newest alert dialog and the next started intent.
 */
package com.lanratec.wordchecker;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start: Robolectric hosts MainActivity in place of a phone. The words in the system
 * property "words", one a line, drive the screen by its own views: a word-list name selects it in
 * the spinner, "about" and "apps" pick those options-menu items, "dict" taps the dictionary image,
 * anything else is typed into the field and Search is tapped. After each step it prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Static, so every activity opened in this JVM queues its AsyncTasks here; they run only when
	 * settle() calls runAll.
	 */
	static final PausedExecutorService background = new PausedExecutorService();

	/** Starts MainActivity with its AsyncTasks held for settle() and lets its first loads finish. */
	static MainActivity open() {
		// Installed before the activity is built, so tasks it starts during setup are already held
		// here.
		ShadowPausedAsyncTask.overrideExecutor(background);
		MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return app;
	}

	/** Runs the queued AsyncTasks and main-thread messages until none is left. */
	static void settle() {
		// Idling the main looper can start new tasks, and finished tasks post their results back
		// to it, so the two alternate until runAll returns zero. For example, a load queued at
		// setup runs in the first pass (1), its result is delivered by the next idle, and the
		// following runAll returns 0.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	@Test
	public void run() {
		MainActivity app = open();
		System.out.println("(start)");
		print(app);
		String words = System.getProperty("words");
		// With limit -1, trailing empty strings are kept, so "cat\n" gives "cat" and then "", and
		// the empty line is still typed and searched. An absent property gives no steps, only the
		// start screen.
		for (String word : words == null ? new String[0] : words.split("\n", -1)) {
			System.out.println("> " + word);
			step(app, word);
			settle();
			print(app);
		}
	}

	/**
	 * List names match exactly and case-sensitively, and a match returns at once, so a word equal
	 * to a list name never reaches the search box.
	 */
	static void step(MainActivity app, String word) {
		Spinner lists = app.findViewById(R.id.spinWordlist);
		for (int i = 0; i < lists.getCount(); i++)
			if (lists.getItemAtPosition(i).toString().equals(word)) {
				lists.setSelection(i);
				return;
			}
		// Selects the menu item by its id through the window's options panel, without the menu
		// being opened.
		if (word.equals("about") || word.equals("apps"))
			app.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL,
					word.equals("about") ? R.id.aboutWordLists : R.id.otherApps, 0);
		else if (word.equals("dict")) {
			View dict = app.findViewById(R.id.imageDict);
			// A hidden image is not clicked, so "dict" before any found word only prints a note.
			if (dict.getVisibility() == View.VISIBLE)
				dict.performClick();
			else
				System.out.println("(the dictionary image is hidden: nothing to tap)");
		} else {
			((TextView) app.findViewById(R.id.editTextWord)).setText(word);
			app.findViewById(R.id.cmdSearch).performClick();
		}
	}

	/** Which result image shows: "tick", "cross" or "none". */
	static String resultImage(MainActivity app) {
		ImageView result = app.findViewById(R.id.resultView);
		// Zero marks a hidden or empty image view; it matches neither drawable id, so it yields
		// "none", as any other image does.
		int image = result.getVisibility() != View.VISIBLE || result.getDrawable() == null ? 0
				: shadowOf(result.getDrawable()).getCreatedFromResId();
		return image == R.drawable.tick ? "tick" : image == R.drawable.cross ? "cross" : "none";
	}

	static void print(MainActivity app) {
		System.out.println("  title: " + app.getTitle());
		System.out.println("  results: " + ((TextView) app.findViewById(R.id.textViewResults)).getText());
		System.out.println("  result image: " + resultImage(app));
		System.out.println("  dictionary image: "
				+ (app.findViewById(R.id.imageDict).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog can return a dialog that was already dismissed, so only a showing
		// one is printed.
		if (dialog != null && dialog.isShowing())
			System.out.println("  dialog: " + shadowOf(dialog).getTitle() + "\n"
					+ ((TextView) dialog.findViewById(R.id.dialogText)).getText());
		Intent started = shadowOf(app).getNextStartedActivity();
		if (started != null)
			System.out.println("  started: " + started.getAction() + " " + started.getData());
	}
}
