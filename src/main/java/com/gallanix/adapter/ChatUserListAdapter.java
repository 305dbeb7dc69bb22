/*
 * Shows a searchable list of students for chat; each row has the name, standard, batch, and either
 * a photo or a coloured first-letter avatar. When flag is not 1, each row also has a checkbox
 * whose state is written into the Student itself, and getSelectedUser and setSelectAll work from
 * those flags. Tapping a row opens ChatActivity for that student. getFilter swaps
 * chatStudentListFilter for a filtered list holding the same Student objects, so selections
 * survive a change of query, while binding, selection and counting read only the filtered list.
 * Paging uses the isLoading and isMoreDataAvailable handshake with notifyDataChanged.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallanix.chat.ChatActivity;
import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChatUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    Context context;
    private List<Student> chatStudentList;
    private List<Student> chatStudentListFilter;
    private ProgressDialog progressdialog;
    OnLoadMoreListener loadMoreListener;
    /**
     * A value of 1 hides the selection checkbox on every row; any other value shows it.
     */
    private int flag = 0;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativecreatestudent,relativedeletestudent;
        public ImageView ivUser;
        public AppCompatTextView txt_student_name,txt_student_std,
                txt_student_date,txt_last_message,txt_student_batch,tvUser;
        public AppCompatCheckBox chSelected;

        public MyViewHolder(View view) {
            super(view);
            ivUser = view.findViewById(R.id.iv_profile_photo);
            tvUser = view.findViewById(R.id.tv_profile_photo);
            txt_student_name = (AppCompatTextView) view.findViewById(R.id.txt_student_name);
            txt_student_std = (AppCompatTextView) view.findViewById(R.id.txt_student_std);
            txt_student_date = (AppCompatTextView) view.findViewById(R.id.txt_last_message_date);
            txt_last_message = (AppCompatTextView) view.findViewById(R.id.txt_last_message);
            txt_student_batch = (AppCompatTextView) view.findViewById(R.id.txt_student_batch);
            chSelected = (AppCompatCheckBox) view.findViewById(R.id.chSelectStudent);


        }
    }

    public ChatUserListAdapter(Context context, List<Student> cList, int flag) {
        this.context = context;
        chatStudentList = cList;
        // Both fields start as the same list. The filter later points chatStudentListFilter at a
        // new list, and every position-based lookup (binding, selection) uses that filtered list.
        chatStudentListFilter = cList;
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new MyViewHolder(inflater.inflate(R.layout.custom_chat_list, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Requests the next page when the last row of the filtered list is bound and no request is
        // pending; isLoading stays set until notifyDataChanged. While a query has narrowed the
        // list, binding its last row can trigger this too.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_ITEM) {
            final Student studentData = chatStudentListFilter.get(position);
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            if(flag == 1){
                holder.chSelected.setVisibility(View.GONE);
            }else{
                holder.chSelected.setVisibility(View.VISIBLE);
            }

            if (Utils.isNotNull(studentData.getStudentName())) {
                holder.txt_student_name.setText(studentData.getStudentName());
            } else {
                holder.txt_student_name.setText("-");
            }
            // The standard is prefixed with "Std ". A missing standard or batch empties the view
            // so a recycled row does not keep old text.
            if (Utils.isNotNull(studentData.getStandardName())) {
                holder.txt_student_std.setText("Std " + studentData.getStandardName());
            } else {
                holder.txt_student_std.setText("");
            }
            if (Utils.isNotNull(studentData.getBatchName())) {
                holder.txt_student_batch.setText(studentData.getBatchName());
            } else {
                holder.txt_student_batch.setText("");
            }

            // Restores the box from the Student's flag. setChecked does not fire the click
            // listener, so this does not write back. The tag keeps the bound position for the
            // listener below.
            holder.chSelected.setChecked(studentData.getmIsSelected());
            holder.chSelected.setTag(position);
            holder.txt_student_date.setText("");

            holder.txt_last_message.setText("");
            holder.chSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the box's new state into the Student at the tagged position of the
                    // filtered list; that is the same object held in chatStudentList, so the
                    // choice persists when the query changes.
                    chatStudentListFilter.get((Integer) holder.chSelected.getTag()).setmIsSelected(holder.chSelected.isChecked());
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    // Opens a new chat with the student bound to this row. "0" as ThreadId is the
                    // value passed when no thread id is given here. The Student travels in the
                    // Intent as a Serializable.
                    intent.putExtra("Student",studentData);
                    intent.putExtra("ThreadId","0");
                    context.startActivity(intent);
                }
            });

            // The letter avatar is the first character of the name; with no name, the letter is
            // empty and the colour is 0, as in the thread list.
            String letter = Utils.isNotNull(studentData.getStudentName()) ? String.valueOf(studentData.getStudentName().charAt(0)) : "";
            // pick a color keyed on the first letter
            int colorCode = Utils.isNotNull(studentData.getStudentName()) ? ColorGenerator.MATERIAL.getColor(studentData.getStudentName().charAt(0)) : 0;

            // create text drawable to display first letter of text as image
            TextDrawable drawable = TextDrawable.builder().buildRound(letter,colorCode);


            // A photo URL is loaded with a circular crop; without one, the letter avatar built
            // above is shown.
            if(Utils.isNotNull(studentData.getmUserPhoto())) {
                Glide.with(context)
                        .load(studentData.getmUserPhoto())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.ivUser);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.ivUser.setImageDrawable(drawable);
                } else {
                    holder.ivUser.setImageDrawable(drawable);
                }
            }


        }
    }

    @Override
    public int getItemCount() {
        return chatStudentListFilter.size();
    }


    /**
     * Joins the user ids of the selected students in the filtered list with commas and strips the
     * trailing comma. For example, ids 5 and 9 build "5,9," and return "5,9". With nothing
     * selected it returns the empty string without trimming. Students hidden by the current query
     * are left out even if selected.
     */
    public String getSelectedUser() {
        String mCheckedResult = "";
        for (int i = 0; i < chatStudentListFilter.size(); i++) {
            if (chatStudentListFilter.get(i).getmIsSelected()) {
                mCheckedResult = mCheckedResult + chatStudentListFilter.get(i).getUserId() + ",";
            }
        }
        if (mCheckedResult.isEmpty()) {
            return mCheckedResult;
        }
        return mCheckedResult.substring(0,mCheckedResult.length()-1);
    }

    /**
     * Marks only the students in the current filtered list. notifyDataChanged then redraws the
     * checkboxes and also clears isLoading.
     */
    public void setSelectAll(){
        for (int i = 0; i < chatStudentListFilter.size(); i++) {
            chatStudentListFilter.get(i).setmIsSelected(true);
        }
        notifyDataChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a background thread, so it builds its own list and leaves
                // chatStudentListFilter to publishResults on the main thread. An empty query
                // restores the full list.
                List<Student> filteredList;
                if (charString.isEmpty()) {
                    filteredList = chatStudentList;
                } else {
                    filteredList = new ArrayList<>();
                    for (Student data : chatStudentList) {
                        // Case-insensitive substring match on student name or batch name; a
                        // missing name or batch name does not match.
                        if ((Utils.isNotNull(data.getStudentName()) && data.getStudentName().toLowerCase().contains(charString.toLowerCase()))
                                || (Utils.isNotNull(data.getBatchName()) && data.getBatchName().toLowerCase().contains(charString.toLowerCase()))) {
                            filteredList.add(data);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the list the adapter reads and redraws. It calls notifyDataSetChanged
                // directly, so isLoading is left as it was.
                chatStudentListFilter = (ArrayList<Student>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }



    @Override
    public int getItemViewType(int position) {
        // Every row is TYPE_ITEM, so onCreateViewHolder returns a MyViewHolder each time and the
        // cast in onBindViewHolder holds.
        return TYPE_ITEM;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // Redraws before clearing isLoading, which lets the next bind of the new last row ask for
        // another page.
        notifyDataSetChanged();
        isLoading = false;
    }



    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }



}
