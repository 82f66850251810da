/*
 * Builds a dialog listing the current phrase word by word, with one row per WordPair. The
 * constructor picks two or three columns depending on the romanization preference. createDialog
 * then maps each word into a row keyed by those column names and binds every text view at the
 * user's chosen text size.
 */
package simply.learn.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import simply.learn.course.Phrase;
import simply.learn.course.WordPair;
import simply.learn.logic.AppPreferences;
import simply.learn.russian.R;

public class WordByWordDialog {

	private ArrayList<HashMap<String, String>> rows = new ArrayList<>();
	private int[] columnIds;
	/**
	 * Static, so it is shared by all instances and replaced by each constructor call.
	 */
	private static String[] columnKeys;
	private List<WordPair> words;
	private Activity activity;
	private AppPreferences prefs;

	WordByWordDialog(final Activity activity, final Phrase currentPhrase, final AppPreferences prefs) {
		words = currentPhrase.getWords();
		this.activity = activity;
		this.prefs = prefs;
		// With romanization the keys roman, simply and english fill the three item views in order;
		// without it the middle view item2Word is left unbound.
		if (prefs.romanized()) {
			columnKeys = new String[]{"roman", "simply", "english"};
			columnIds = new int[]{R.id.item1Word, R.id.item2Word, R.id.item3Word};
		} else {
			columnKeys = new String[]{"simply", "english"};
			columnIds = new int[]{R.id.item1Word, R.id.item3Word};
		}
	}

	protected Dialog createDialog() {
		Context context = activity;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(activity.getResources().getString(R.string.wordByWord));
		View layout = inflater.inflate(R.layout.details, (ViewGroup) activity.findViewById(R.id.layout_root));
		for (WordPair word : words) {
			HashMap<String, String> row = new HashMap<>();
			if (prefs.romanized()) {
				row.put("roman", word.getRoman());
			}
			row.put("simply", word.getSimply());
			row.put("english", word.getEnglish());
			rows.add(row);
		}
		SimpleAdapter adapter = new SimpleAdapter(activity, rows, R.layout.word_item, columnKeys, columnIds);
		ListView list = (ListView) layout.findViewById(R.id.listView);
		list.setTextFilterEnabled(true);
		// Returning true tells SimpleAdapter the view has been handled; for any view that is not a
		// TextView, false falls back to its default binding.
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String text) {
				if ((view != null) && (view instanceof TextView)) {
					TextView tv = (TextView) view;
					tv.setTextSize(prefs.textSizeValue());
					tv.setText(text);
					return true;
				}
				return false;
			}
		});
		list.setAdapter(adapter);
		builder.setView(layout);
		return builder.create();
	}
}
