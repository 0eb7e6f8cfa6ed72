/*
 * Backs a ListView of comments. getCount reads the list given to the constructor and treats null
 * as no rows. getView inflates R.layout.item_dynamic_comment only for a new row and keeps its
 * three TextViews in a ViewHolder tag. It then fills them with the nick, text and time of the
 * comment at that position.
 */
package com.alnerex.sportmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.CommentBean;

import java.util.List;

/**
 * 动态评论列表适配器: one row per comment with the commenter's nickname, the text and the time.
 */
public class DynamicCommentAdapter extends BaseAdapter {

	/** Null when the server sent no comments. */
	private List<CommentBean.Data> data;
	private LayoutInflater layoutInflater;

	public DynamicCommentAdapter(Context context, List<CommentBean.Data> data) {
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView asks for no row and getItem is not
		// reached.
		return data == null ? 0 : data.size();
	}

	@Override
	public CommentBean.Data getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the row's layout params from the XML
			// without adding the row to the list itself.
			convertView = layoutInflater.inflate(R.layout.item_dynamic_comment, parent, false);
			holder = new ViewHolder();
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			// The holder stored in the tag lets a reused row skip the three findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every call, so a reused row keeps no text from an earlier
		// comment.
		CommentBean.Data comment = getItem(position);
		holder.tv_nick.setText(comment.getShareTalkAccountNick());
		holder.tv_content.setText(comment.getShareTalkContent());
		holder.tv_time.setText(comment.getShareTalkCreateTime());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_nick;
		TextView tv_content;
		TextView tv_time;
	}
}
