/*
 * Lists users and groups as recipients for a single shared image, and opens the chosen chat with
 * that image attached under image_list. A row is a group when the groups list contains it, using
 * User.equals. Group chats get the row's _id and person chats get its userId, both under the
 * userId extra. Rows show only a name and a picture. animateTo brings the held list in line with a
 * new list through removal, addition and move passes, in that order.
 */
package com.rentenix.life.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentenix.life.R;
import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.chat.GroupChatActivity1;
import com.rentenix.life.model.Image;
import com.rentenix.life.model.User;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShareImageAdapter extends RecyclerView.Adapter<ShareImageAdapter.ViewHolder> {
	/**
	 * Held by reference, so animateTo and the item methods edit the caller's list.
	 */
	private List<User> data;
	/**
	 * Only used to tell group rows apart.
	 */
	private List<User> groups;
	/**
	 * The same Image is attached to whichever chat is opened.
	 */
	private Image image;
	private Context mContext;

	public ShareImageAdapter(Context activity, List<User> data, List<User> groups, Image image) {
		this.data = data;
		mContext = activity;
		this.groups = groups;
		this.image = image;
	}

	@Override
	public ShareImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_rv_chat_fragment, parent, false);
		return new ShareImageAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ShareImageAdapter.ViewHolder holder, final int position) {
		// The shared chat-row layout is reused, so its count and time views are hidden and
		// tvMessage is not set.
		holder.tvMessageCount.setVisibility(View.GONE);
		holder.tvMessageTime.setVisibility(View.GONE);
		holder.tvUserName.setText(data.get(position).name);
		// The else branch still sets a URI, so a recycled row does not keep another user's
		// picture.
		if (data.get(position).image != null) {
			holder.dvUserPic.setImageURI(Uri.parse("" + data.get(position).image));
		} else {
			holder.dvUserPic.setImageURI(Uri.parse(""));
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	// Removes a data item from the adapter.
	public User removeItem(int position) {
		final User model = data.remove(position);
		notifyItemRemoved(position);
		return model;
	}

	// Adds a data item to the adapter.
	public void addItem(int position, User model) {
		data.add(position, model);
		notifyItemInserted(position);
	}

	// Moves an item in the adapter from one position to another.
	public void moveItem(int fromPosition, int toPosition) {
		final User model = data.remove(fromPosition);
		data.add(toPosition, model);
		notifyItemMoved(fromPosition, toPosition);
	}

	// Animates the adapter when data set changes.
	public void animateTo(List<User> models) {
		// Example: data [P, Q, R] and new [R, P]. Removal drops Q, giving [P, R]. No item is
		// added. The move pass at toPosition 1 finds P at 0 and moves it, giving [R, P]. R is then
		// already at 0.
		applyAndAnimateRemovals(models);
		applyAndAnimateAdditions(models);
		applyAndAnimateMovedItems(models);
	}

	// Removes anything that's no longer in the data set from the adapter.
	private void applyAndAnimateRemovals(List<User> newModels) {
		// Walking backwards keeps the unchecked indices valid after each removal.
		for (int i = data.size() - 1; i >= 0; i--) {
			final User model = data.get(i);
			if (!newModels.contains(model)) {
				removeItem(i);
			}
		}
	}

	// Adds anything that's new to the data set to the adapter.
	private void applyAndAnimateAdditions(List<User> newModels) {
		for (int i = 0, count = newModels.size(); i < count; i++) {
			final User model = newModels.get(i);
			// Earlier new-list items are already present here, so with distinct items i stays
			// within data's size.
			if (!data.contains(model)) {
				addItem(i, model);
			}
		}
	}

	// Performs an animated move on any item whose position has changed in the data set.
	private void applyAndAnimateMovedItems(List<User> newModels) {
		// Filling positions from the end leaves every index above toPosition final, so
		// fromPosition is never above it.
		for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
			final User model = newModels.get(toPosition);
			final int fromPosition = data.indexOf(model);
			if (fromPosition >= 0 && fromPosition != toPosition) {
				moveItem(fromPosition, toPosition);
			}
		}
	}


	/**
	 * Holds the row views and opens the matching chat with the shared image.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView dvUserPic;
		TextView tvUserName, tvMessageTime, tvMessage, tvMessageCount;

		public ViewHolder(View itemView) {
			super(itemView);
			dvUserPic = (SimpleDraweeView) itemView.findViewById(R.id.dvUserPic);
			tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
			tvMessageTime = (TextView) itemView.findViewById(R.id.tvMessageTime);
			tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);
			tvMessageCount = (TextView) itemView.findViewById(R.id.tvMessageCount);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Blocked rows ignore taps.
					if (!data.get(getAdapterPosition()).isBlocked) {
						// Group rows are the entries of the group list
						if (groups.contains(data.get(getAdapterPosition()))) {
							mContext.startActivity(new Intent(mContext, GroupChatActivity1.class).putExtra("name", data.get(getAdapterPosition()).name).putExtra("userId", data.get(getAdapterPosition())._id).putExtra("image_list", image));
						} else {
							mContext.startActivity(new Intent(mContext, ChatActivity1.class).putExtra("name", data.get(getAdapterPosition()).name).putExtra("userId", data.get(getAdapterPosition()).userId).putExtra("image_list", image));
						}
					}
				}
			});
		}
	}
}
