package simply.learn.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simply.learn.model.Faq;

/**
 * FAQ tab of the feedback screen: lists the questions and answers given under "faqs" in its
 * arguments, each question over its answer. No list given means an empty tab.
 */
public class FaqFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<Faq> faqs = getArguments() != null
                ? getArguments().<Faq>getParcelableArrayList("faqs") : null;
        List<Map<String, String>> rows = new ArrayList<>();
        if (faqs != null) {
            for (Faq faq : faqs) {
                Map<String, String> row = new HashMap<>();
                row.put("question", faq.getQuestion());
                row.put("answer", faq.getAnswer());
                rows.add(row);
            }
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"question", "answer"}, new int[]{android.R.id.text1, android.R.id.text2}));
        return listView;
    }
}
