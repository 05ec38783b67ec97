/*
 * Checks MainActivity through the same helpers Start uses. Each test gets a fresh activity from
 * Start.open(), and the step() here adds settle(), so assertions see the state after all queued
 * tasks and messages have run. The tests cover the six lists and a choice kept across a restart,
 * lookup in any case with tick and cross images, the dictionary image and its dependence on the
 * network, and the two menu items. Several read MainActivity fields such as wordList, cmdSearch
 * and imageDict directly.
 */
package com.lanratec.wordchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Replaced before every test, so no test sees another's activity.
	 */
	MainActivity app;

	@Before
	public void open() {
		app = Start.open();
	}

	void step(String word) {
		Start.step(app, word);
		Start.settle();
	}

	/**
	 * Each call consumes the intent it returns, so a second call gives the next one or null.
	 */
	Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void opensWithTheSixListsAndTheFirstLoaded() {
		Spinner lists = app.findViewById(R.id.spinWordlist);
		assertEquals(6, lists.getCount());
		// On a fresh start the first list is the one selected and loaded.
		assertEquals("TWL06", lists.getSelectedItem());
		assertEquals("UKACD17", lists.getItemAtPosition(5));
		assertTrue(app.wordList.contains("za"));
		assertTrue(app.cmdSearch.isEnabled());
		assertEquals("Search", app.cmdSearch.getText().toString());
	}

	@Test
	public void aChosenListLoadsAndIsRestoredAfterARestart() {
		// "realise" is absent from TWL06 but present in SOWPODS, which is why the same word flips
		// from cross to tick.
		step("realise");
		assertEquals("cross", Start.resultImage(app));
		step("SOWPODS");
		step("realise");
		assertEquals("tick", Start.resultImage(app));

		// A second activity is built; it starts with SOWPODS selected and its words loaded, so the
		// choice outlives the first instance.
		MainActivity again = Start.open();
		assertEquals("SOWPODS", ((Spinner) again.findViewById(R.id.spinWordlist)).getSelectedItem());
		assertTrue(again.wordList.contains("realise"));
	}

	@Test
	public void eachListNameLoadsItsOwnFileInPlaceOfTheLast() {
		// Each pair is a list name and a word that list holds but the list before it lacks. For
		// example, after SOWPODS, "ch" must be present and "za" from TWL06 absent.
		String[][] marks = { { "SOWPODS", "ch" }, { "ENABLE", "aardwolf" }, { "YAWL", "zymurgy" },
				{ "COBUILD", "lorry" }, { "UKACD17", "crossword" }, { "TWL06", "za" } };
		String last = "za";
		for (String[] mark : marks) {
			step(mark[0]);
			assertTrue(mark[0], app.wordList.contains(mark[1]));
			assertFalse(mark[0], app.wordList.contains(last));
			last = mark[1];
		}
	}

	@Test
	public void aWordGetsATickInAnyCaseAndOtherwiseACross() {
		// Uses Start.step without settle, so the button is seen disabled while the search task is
		// still held in the paused executor.
		Start.step(app, "CaT");
		assertFalse(app.cmdSearch.isEnabled());
		Start.settle();
		assertEquals("tick", Start.resultImage(app));
		// The title keeps the word as typed ("CaT"), and the field is cleared after the search.
		assertEquals("Word Checker - CaT", app.getTitle().toString());
		assertEquals("", app.editTextWord.getText().toString());
		assertTrue(app.cmdSearch.isEnabled());

		step("qzx");
		assertEquals("cross", Start.resultImage(app));
		// A cross leaves the dictionary image invisible.
		assertEquals(View.INVISIBLE, app.imageDict.getVisibility());
		// Empty input is still searched and gives a cross instead of being skipped.
		step("");
		assertEquals("cross", Start.resultImage(app));
	}

	@Test
	public void theDictionaryImageOpensThePageOfTheFoundWord() {
		step("cat");
		assertEquals(View.VISIBLE, app.imageDict.getVisibility());
		step("dict");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://m.dictionary.com/d/?q=cat&submit-result-SEARCHD=search",
				intent.getDataString());
	}

	@Test
	public void withoutANetworkTheDictionaryImageStaysHidden() {
		// With no active network, a found word still gets a tick, but the dictionary image is not
		// shown.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		step("cat");
		assertEquals("tick", Start.resultImage(app));
		assertEquals(View.INVISIBLE, app.imageDict.getVisibility());
	}

	@Test
	public void aboutShowsTheWordListInformation() {
		step("about");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Word List Information", shadowOf(dialog).getTitle().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		TextView shown = dialog.findViewById(R.id.dialogText);
		String text = shown.getText().toString();
		// The dialog text starts with two newlines before the first list's entry.
		assertTrue(text.startsWith("\n\nTWL06: "));
		// Only the first link found in the text is checked.
		assertEquals("http://m.dictionary.com", shown.getUrls()[0].getURL());
		assertTrue(text.contains("\n\nUKACD17: "));
	}

	@Test
	public void otherAppsOpensThePublishersPage() {
		step("apps");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Sample Publisher", intent.getDataString());
	}
}
