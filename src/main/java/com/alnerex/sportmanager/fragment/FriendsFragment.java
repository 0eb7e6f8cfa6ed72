/*
 * Inflates R.layout.fragment_friend, finds its ListView and binds it to an ArrayAdapter over
 * friends. Nothing here adds to that list, so the view registered as the empty view, R.id.tv, is
 * what shows.
 */
package com.alnerex.sportmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alnerex.sportmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表. The server offers no friends service, so the list stays empty and shows its hint.
 */
public class FriendsFragment extends Fragment {

	private ListView mListView;
	private List<String> friends = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friend, container, false);
		mListView = (ListView) view.findViewById(R.id.listview);
		// With the empty view set, the ListView hides itself and shows R.id.tv while the adapter
		// has no rows.
		mListView.setEmptyView(view.findViewById(R.id.tv));
		// The adapter wraps friends itself, so adding to that list and calling
		// notifyDataSetChanged on the adapter would show rows.
		mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, friends));
		return view;
	}
}
