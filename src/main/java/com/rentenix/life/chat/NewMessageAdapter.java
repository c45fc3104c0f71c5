/*
 * Turns a list of chat Message objects into RecyclerView rows. getItemViewType passes each
 * message's own type code straight through. onCreateViewHolder maps that code to a layout and one
 * of six holder classes, and onBindViewHolder fills the holder from the message: text or username,
 * formatted time, a date header hidden when the earlier non-typing row has the same formatted
 * date, a delivery tick for own messages, and a selection overlay. Image, video and file rows
 * share the two image layouts and differ only in which picture is loaded and whether the play icon
 * shows. The adapter keeps and changes the very list handed to its constructor, which
 * notifyAdapter refills in place.
 */
package com.rentenix.life.chat;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenix.life.R;
import com.rentenix.life.utils.AppGlobal;
import com.rentenix.life.utils.GeneralFunctions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These codes are matched against Message.getType() exactly as returned, so they must equal
     * the codes the messages carry; whether a row is drawn as own or as the other side's is
     * decided by these codes alone.
     */
    private static final int TYPE_MESSAGE_SELF = 0;
    /**
     * The opponent text type is -1 rather than the next positive number; RecyclerView accepts any
     * int as a view type as long as each kind has a distinct value.
     */
    private static final int TYPE_MESSAGE_OPPONENT = -1;
    private static final int TYPE_ACTION_JOIN = 1;
    private static final int TYPE_ACTION_TYPING = 2;

    private static final int TYPE_IMAGE_SELF = 3;
    private static final int TYPE_IMAGE_OPPONENT = 4;

    private static final int TYPE_VIDEO_SELF = 5;
    private static final int TYPE_VIDEO_OPPONENT = 6;

    private static final int TYPE_FILE_SELF = 7;
    private static final int TYPE_FILE_OPPONENT = 8;


    /**
     * Same list object passed to the constructor, not a copy; notifyAdapter clears and refills it,
     * so whoever else holds this list sees the change.
     */
    private List<Message> mMessages;

    /**
     * Read by the non-static holder classes for their placeholder drawable, so it has to be set
     * before any holder is built, which the constructor guarantees.
     */
    Context context;

    /**
     * Holder for own image, video and file rows, all inflated from item_image_self; ivDone shows
     * the delivery tick and ivPlay the play overlay for videos.
     */
    public class ViewHolderSelfImage extends RecyclerView.ViewHolder{
        private ImageView ivDone;
        private SimpleDraweeView image;
        private TextView username,time,tvDate;
        private ImageView ivPlay;
        private View vSelected;

        public ViewHolderSelfImage(View itemView) {
            super(itemView);

            ivDone = (ImageView) itemView.findViewById(R.id.ivDone);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            username = (TextView) itemView.findViewById(R.id.username);
            ivPlay = (ImageView) itemView.findViewById(R.id.ivPlay);
            time = (TextView) itemView.findViewById(R.id.time);
            // Own media rows show the brown_rec placeholder until Fresco delivers a picture, and
            // keep it when the bound URI is empty.
            image.getHierarchy().setPlaceholderImage(ContextCompat.getDrawable(context,R.drawable.brown_rec));

            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            vSelected = itemView.findViewById(R.id.vSelected);




        }
    }

    /**
     * Holder for the other side's image, video and file rows, inflated from item_image_opponent;
     * it has no delivery tick view.
     */
    public class ViewHolderOpponentImage extends RecyclerView.ViewHolder{
        private SimpleDraweeView image;
        private TextView username;
        private ImageView ivPlay;
        private TextView time,tvDate;
        private View vSelected;

        public ViewHolderOpponentImage(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            username = (TextView) itemView.findViewById(R.id.username);
            ivPlay = (ImageView) itemView.findViewById(R.id.ivPlay);
            time = (TextView) itemView.findViewById(R.id.time);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);

            image.getHierarchy().setPlaceholderImage(ContextCompat.getDrawable(context,R.drawable.brown_rec));
            vSelected = itemView.findViewById(R.id.vSelected);

        }
    }


    /**
     * Holder for the other side's text messages; the message and time typefaces are set once here
     * instead of on every bind.
     */
    public class ViewHolderOpponent extends RecyclerView.ViewHolder {
        private TextView mMessageViewOpponent;
        private TextView username;
        private TextView time;
        private TextView tvDate;
        private View vSelected;

        public ViewHolderOpponent(View itemView) {
            super(itemView);
            mMessageViewOpponent = (TextView) itemView.findViewById(R.id.messageOpponent);
            username = (TextView) itemView.findViewById(R.id.username);
            time = (TextView) itemView.findViewById(R.id.time);
            time.setTypeface(AppGlobal.regular);
            tvDate = (TextView)itemView.findViewById(R.id.tvDate);
            mMessageViewOpponent.setTypeface(AppGlobal.regular);
            vSelected = itemView.findViewById(R.id.vSelected);

        }
    }


    /**
     * Holder for own text messages (TYPE_MESSAGE_SELF); unlike the opponent holder it has a
     * delivery tick and no username view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mMessageViewSelf;
        private TextView time;
        private ImageView ivDone;
        private TextView tvDate;
        private View vSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            mMessageViewSelf = (TextView) itemView.findViewById(R.id.messageSelf);
            time = (TextView) itemView.findViewById(R.id.time);
            mMessageViewSelf.setTypeface(AppGlobal.regular);
            ivDone = (ImageView) itemView.findViewById(R.id.ivDone);
            tvDate = (TextView)itemView.findViewById(R.id.tvDate);
            vSelected = itemView.findViewById(R.id.vSelected);

        }
    }


    /**
     * Holder for the typing indicator row; its single label is filled with the typist's name at
     * bind time.
     */
    public class ViewHolderTyping extends RecyclerView.ViewHolder {
        private TextView mUsernameView;

        public ViewHolderTyping(View itemView) {
            super(itemView);
            mUsernameView = (TextView) itemView.findViewById(R.id.username);
            mUsernameView.setTypeface(AppGlobal.semi_bold);
        }
    }


    /**
     * Holder for TYPE_ACTION_JOIN rows from item_log; the label shows the message text as given.
     */
    public class ViewHolderOnlineStatus extends RecyclerView.ViewHolder {
        private TextView statusOnline;

        public ViewHolderOnlineStatus(View itemView) {
            super(itemView);
            statusOnline = (TextView) itemView.findViewById(R.id.statusOnline);
        }
    }

    /**
     * Stores the context and the list by reference; the list must not be null, since getItemCount
     * and every bind read it.
     */
    public NewMessageAdapter(Context context,List<Message> list) {
        this.context = context;
        mMessages = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each of the ten type codes gets a case here; the holder class chosen must match the cast
        // done for the same code in onBindViewHolder, or the bind throws ClassCastException.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_MESSAGE_SELF:
                // Inflating against the parent with attachToRoot false gives the row layout params
                // from the RecyclerView while leaving the actual attaching to the RecyclerView.
                viewHolder = new ViewHolder(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_message_self,
                                viewGroup,
                                false));
                break;
            case TYPE_MESSAGE_OPPONENT:
                viewHolder = new ViewHolderOpponent(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_message_opponent, viewGroup, false));
                break;

            case TYPE_ACTION_JOIN:
                viewHolder = new ViewHolderOnlineStatus(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_log, viewGroup, false));
                break;

            case TYPE_ACTION_TYPING:
                viewHolder = new ViewHolderTyping(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_action, viewGroup, false));
                break;

            case TYPE_IMAGE_SELF:
                viewHolder = new ViewHolderSelfImage(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_image_self, viewGroup, false));
                break;

            case TYPE_IMAGE_OPPONENT:
                viewHolder = new ViewHolderOpponentImage(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_image_opponent, viewGroup, false));
                break;

            // Video rows reuse the image holder and layout; the bind step tells them apart only by
            // showing ivPlay.
            case TYPE_VIDEO_SELF:
                viewHolder = new ViewHolderSelfImage(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_image_self, viewGroup, false));
                break;
            case TYPE_VIDEO_OPPONENT:
                viewHolder = new ViewHolderOpponentImage(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_image_opponent, viewGroup, false));
                break;

            // File rows reuse the image layout too; the bind step puts a fixed document icon in
            // the image view.
            case TYPE_FILE_SELF:
                viewHolder = new ViewHolderSelfImage(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_image_self, viewGroup, false));
                break;

            case TYPE_FILE_OPPONENT:
                viewHolder = new ViewHolderOpponentImage(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_image_opponent, viewGroup, false));
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Fetched once and shared by every case below.
        final Message message = mMessages.get(position);

        // index of the earlier message whose date is compared, skipping a typing indicator

        int prevPosition = 0;
        // A typing row has no meaningful date, so the date is compared with the row before it.
        // For example, at position 5 with a typing row at 4, the compare uses row 3.
        if(position > 0 && mMessages.get(position-1).getType() != TYPE_ACTION_TYPING)
            prevPosition = position - 1;
        else
            prevPosition = position - 2;

        // At position 0 the else branch yields -2, and at position 1 after a typing row it yields
        // -1; both clamp to 0. Each case also requires position > 0 before hiding, so row 0 always
        // shows its date header.
        if(prevPosition< 0)
            prevPosition = 0;

        // Dispatches on the same type code that chose the holder in onCreateViewHolder, so each
        // cast below lands on the holder built for that code.
        switch (getItemViewType(position)) {
            case TYPE_MESSAGE_OPPONENT:
                final ViewHolderOpponent holderOpponent = (ViewHolderOpponent) viewHolder;
                holderOpponent.mMessageViewOpponent.setText(message.getMessage());
                holderOpponent.username.setText(message.getUsername());
                holderOpponent.time.setText(GeneralFunctions.getFormattedTime(message.date));
                // The header text is set on every bind even when it ends up hidden, so a recycled
                // holder never shows a stale date.
                holderOpponent.tvDate.setText(GeneralFunctions.getFormattedDate(message.date));

                // Equality is on the formatted date strings, not raw dates: two messages at
                // different times that format to the same day string count as the same day and
                // share one header.
                if(position > 0 && GeneralFunctions.getFormattedDate(mMessages.get(prevPosition).date).equals(GeneralFunctions.getFormattedDate(message.date))){
                    // same date as the earlier message, so hide the date header
                    holderOpponent.tvDate.setVisibility(View.GONE);
                }else {
                    holderOpponent.tvDate.setVisibility(View.VISIBLE);
                }
                /**
                 * handling of adapter for @isSelected....
                 */
                if(mMessages.get(position).isSelected){
                    // Both branches set the overlay visibility, because a recycled holder keeps
                    // whatever the previously bound row left on it.
                    holderOpponent.vSelected.setVisibility(View.VISIBLE);
                }else {
                    holderOpponent.vSelected.setVisibility(View.GONE);
                }

                break;

            case TYPE_MESSAGE_SELF:
                ViewHolder holderSelf = (ViewHolder) viewHolder;
                // Own text rows apply the same date-header rule as the opponent case, comparing
                // against prevPosition.
                holderSelf.tvDate.setText(GeneralFunctions.getFormattedDate(message.date));

                if(position > 0 && GeneralFunctions.getFormattedDate(mMessages.get(prevPosition).date).equals(GeneralFunctions.getFormattedDate(message.date))){
                    // same date as the earlier message, so hide the date header
                    holderSelf.tvDate.setVisibility(View.GONE);
                }else {
                    holderSelf.tvDate.setVisibility(View.VISIBLE);
                }

                holderSelf.mMessageViewSelf.setText(message.getMessage());


                // The status string picks the tick: READ gives the double tick, DELIVERED the
                // done-all icon, and anything else, null included, the single tick. The null check
                // comes first so equals is never called on a null status.
                if(message.status!=null && message.status.equals("READ")){
                    holderSelf.ivDone.setImageResource(R.drawable.ic_doubletick);
                }else if(message.status!=null && message.status.equals("DELIVERED")){
                    holderSelf.ivDone.setImageResource(R.drawable.ic_done_all_black_24dp);
                }else {
                    holderSelf.ivDone.setImageResource(R.drawable.ic_done_black_24dp);
                }

                // Time comes from the same message.date used for the date header, through
                // GeneralFunctions.getFormattedTime.
                holderSelf.time.setText(GeneralFunctions.getFormattedTime(message.date));

                /**
                 * handling of adapter for @isSelected....
                 */
                if(mMessages.get(position).isSelected){
                    holderSelf.vSelected.setVisibility(View.VISIBLE);
                }else {
                    holderSelf.vSelected.setVisibility(View.GONE);
                }


                break;

            case TYPE_ACTION_JOIN:
                ViewHolderOnlineStatus viewHolderOnlineStatus = (ViewHolderOnlineStatus) viewHolder;
                // Join rows show only the message body as a log line; no date header, time or
                // selection overlay is applied to them.
                viewHolderOnlineStatus.statusOnline.setText(message.getMessage());

                break;

            case TYPE_ACTION_TYPING:
                ViewHolderTyping viewHolderTyping = (ViewHolderTyping) viewHolder;
                // The label is the username followed by " typing", so a username X shows as "X
                // typing".
                viewHolderTyping.mUsernameView.setText(message.getUsername()+" typing");
                break;

            case TYPE_IMAGE_SELF:
                ViewHolderSelfImage selfImage = (ViewHolderSelfImage) viewHolder;

                // With no image the URI is still replaced, so a recycled holder of this type
                // does not keep the last row's picture.
                if(message.image!=null){
                    // Dropping any decoded copy from Fresco's memory cache before binding makes
                    // the pipeline fetch this URI again instead of reusing the in-memory bitmap.
                    Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(message.image));
                    selfImage.image.setImageURI(Uri.parse(message.image));
                }else {
                    selfImage.image.setImageURI(Uri.parse(""));
                }
                // Plain images hide the play overlay that video rows show on the same layout; it
                // is set every bind because holders are recycled.
                selfImage.ivPlay.setVisibility(View.GONE);
                selfImage.time.setText(GeneralFunctions.getFormattedTime(message.date));

                // Same status-to-tick mapping as own text rows.
                if(message.status!=null && message.status.equals("READ")){
                    selfImage.ivDone.setImageResource(R.drawable.ic_doubletick);
                }else if(message.status!=null && message.status.equals("DELIVERED")){
                    selfImage.ivDone.setImageResource(R.drawable.ic_done_all_black_24dp);
                }else {
                    selfImage.ivDone.setImageResource(R.drawable.ic_done_black_24dp);
                }

                // The date header rule is repeated per case because each holder type keeps its own
                // tvDate field.
                selfImage.tvDate.setText(GeneralFunctions.getFormattedDate(message.date));

                if(position > 0 && GeneralFunctions.getFormattedDate(mMessages.get(prevPosition).date).equals(GeneralFunctions.getFormattedDate(message.date))){
                    // same date as the earlier message, so hide the date header
                    selfImage.tvDate.setVisibility(View.GONE);
                }else {
                    selfImage.tvDate.setVisibility(View.VISIBLE);
                }

                /**
                 * handling of adapter for @isSelected....
                 */
                if(mMessages.get(position).isSelected){
                    selfImage.vSelected.setVisibility(View.VISIBLE);
                }else {
                    selfImage.vSelected.setVisibility(View.GONE);
                }

                break;

            case TYPE_IMAGE_OPPONENT:
                ViewHolderOpponentImage opponentImage = (ViewHolderOpponentImage) viewHolder;
                // Loaded without evicting first, so a copy already in Fresco's memory cache can be
                // reused for this URI.
                opponentImage.image.setImageURI(Uri.parse(message.image));
                opponentImage.ivPlay.setVisibility(View.GONE);
                opponentImage.time.setText(GeneralFunctions.getFormattedTime(message.date));
                opponentImage.tvDate.setText(GeneralFunctions.getFormattedDate(message.date));

                if(position > 0 && GeneralFunctions.getFormattedDate(mMessages.get(prevPosition).date).equals(GeneralFunctions.getFormattedDate(message.date))){
                    // same date as the earlier message, so hide the date header
                    opponentImage.tvDate.setVisibility(View.GONE);
                }else {
                    opponentImage.tvDate.setVisibility(View.VISIBLE);
                }
                /**
                 * handling of adapter for @isSelected....
                 */
                if(mMessages.get(position).isSelected){
                    opponentImage.vSelected.setVisibility(View.VISIBLE);
                }else {
                    opponentImage.vSelected.setVisibility(View.GONE);
                }


                break;

            case TYPE_VIDEO_SELF:
                ViewHolderSelfImage selfVideo = (ViewHolderSelfImage) viewHolder;
                //load URi Here

                if(message.thumbmail!=null){
                    Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(message.thumbmail));
                    selfVideo.image.setImageURI(Uri.parse(message.thumbmail));
                }else {
                    selfVideo.image.setImageURI(Uri.parse(""));
                }
                // The visible play overlay is what marks this image-layout row as a video.
                selfVideo.ivPlay.setVisibility(View.VISIBLE);
                selfVideo.time.setText(GeneralFunctions.getFormattedTime(message.date));

                if(message.status!=null && message.status.equals("READ")){
                    selfVideo.ivDone.setImageResource(R.drawable.ic_doubletick);
                }else if(message.status!=null && message.status.equals("DELIVERED")){
                    selfVideo.ivDone.setImageResource(R.drawable.ic_done_all_black_24dp);
                }else {
                    selfVideo.ivDone.setImageResource(R.drawable.ic_done_black_24dp);
                }

                selfVideo.tvDate.setText(GeneralFunctions.getFormattedDate(message.date));

                if(position > 0 && GeneralFunctions.getFormattedDate(mMessages.get(prevPosition).date).equals(GeneralFunctions.getFormattedDate(message.date))){
                    // same date as the earlier message, so hide the date header
                    selfVideo.tvDate.setVisibility(View.GONE);
                }else {
                    selfVideo.tvDate.setVisibility(View.VISIBLE);
                }
                /**
                 * handling of adapter for @isSelected....
                 */
                if(mMessages.get(position).isSelected){
                    selfVideo.vSelected.setVisibility(View.VISIBLE);
                }else {
                    selfVideo.vSelected.setVisibility(View.GONE);
                }

                break;

            case TYPE_VIDEO_OPPONENT:
                ViewHolderOpponentImage opponentVideo = (ViewHolderOpponentImage) viewHolder;

                // The thumbnail is loaded without the eviction the own video case does; a null
                // thumbnail binds an empty URI so the placeholder shows.
                if(message.thumbmail!=null){
                    opponentVideo.image.setImageURI(Uri.parse(message.thumbmail));
                }else {
                    opponentVideo.image.setImageURI(Uri.parse(""));
                }

                opponentVideo.ivPlay.setVisibility(View.VISIBLE);
                opponentVideo.time.setText(GeneralFunctions.getFormattedTime(message.date));
                opponentVideo.tvDate.setText(GeneralFunctions.getFormattedDate(message.date));
                if(position > 0 && GeneralFunctions.getFormattedDate(mMessages.get(prevPosition).date).equals(GeneralFunctions.getFormattedDate(message.date))){
                    // same date as the earlier message, so hide the date header
                    opponentVideo.tvDate.setVisibility(View.GONE);
                }else {
                    opponentVideo.tvDate.setVisibility(View.VISIBLE);
                }
                /**
                 * handling of adapter for @isSelected....
                 */
                if(mMessages.get(position).isSelected){
                    opponentVideo.vSelected.setVisibility(View.VISIBLE);
                }else {
                    opponentVideo.vSelected.setVisibility(View.GONE);
                }

                break;

            case TYPE_FILE_SELF:
                ViewHolderSelfImage selfFile = (ViewHolderSelfImage) viewHolder;
                // A URI with the res scheme and the ic_doc resource id as its path makes Fresco
                // load that local drawable, so every own file row shows the same document icon
                // regardless of the file.
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.ic_doc))
                        .build();

                selfFile.image.setImageURI(uri);
                selfFile.ivPlay.setVisibility(View.GONE);
                selfFile.time.setText(GeneralFunctions.getFormattedTime(message.date));

                // Same status-to-tick mapping as the other own-message cases.
                if(message.status!=null && message.status.equals("READ")){
                    selfFile.ivDone.setImageResource(R.drawable.ic_doubletick);
                }else if(message.status!=null && message.status.equals("DELIVERED")){
                    selfFile.ivDone.setImageResource(R.drawable.ic_done_all_black_24dp);
                }else {
                    selfFile.ivDone.setImageResource(R.drawable.ic_done_black_24dp);
                }

                selfFile.tvDate.setText(GeneralFunctions.getFormattedDate(message.date));

                if(position > 0 && GeneralFunctions.getFormattedDate(mMessages.get(prevPosition).date).equals(GeneralFunctions.getFormattedDate(message.date))){
                    // same date as the earlier message, so hide the date header
                    selfFile.tvDate.setVisibility(View.GONE);
                }else {
                    selfFile.tvDate.setVisibility(View.VISIBLE);
                }
                /**
                 * handling of adapter for @isSelected....
                 */
                if(mMessages.get(position).isSelected){
                    selfFile.vSelected.setVisibility(View.VISIBLE);
                }else {
                    selfFile.vSelected.setVisibility(View.GONE);
                }

                break;

            case TYPE_FILE_OPPONENT:
                ViewHolderOpponentImage opponentFile = (ViewHolderOpponentImage) viewHolder;
                // Same local document icon as own file rows; nothing from the file itself is
                // shown.
                Uri opponentUri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.ic_doc))
                        .build();
                opponentFile.image.setImageURI(opponentUri);
                opponentFile.ivPlay.setVisibility(View.GONE);
                opponentFile.time.setText(GeneralFunctions.getFormattedTime(message.date));
                opponentFile.tvDate.setText(GeneralFunctions.getFormattedDate(message.date));
                if(position > 0 && GeneralFunctions.getFormattedDate(mMessages.get(prevPosition).date).equals(GeneralFunctions.getFormattedDate(message.date))){
                    // same date as the earlier message, so hide the date header
                    opponentFile.tvDate.setVisibility(View.GONE);
                }else {
                    opponentFile.tvDate.setVisibility(View.VISIBLE);
                }
                /**
                 * handling of adapter for @isSelected....
                 */
                if(mMessages.get(position).isSelected){
                    opponentFile.vSelected.setVisibility(View.VISIBLE);
                }else {
                    opponentFile.vSelected.setVisibility(View.GONE);
                }

                break;

            // Type codes without a case leave the holder untouched.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every row in the shared list, typing and join rows included.
        return mMessages.size();
    }

    /**
     * Replaces the list contents in place and redraws all rows at once; notifyDataSetChanged gives
     * no per-item change animations. Because mMessages is the constructor's list, other holders of
     * that list see the new contents too.
     */
    public void notifyAdapter(List<Message> list){
        mMessages.clear();
        mMessages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {


        // Returns the message's stored type unchanged; RecyclerView keeps holders pooled by this
        // value, so a message whose type changes must be followed by a notify call to get a
        // matching holder.
        return mMessages.get(position).getType();
    }
}
