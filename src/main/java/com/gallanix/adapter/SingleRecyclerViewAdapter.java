/*
 * Shows a list of account emails with a radio button each, checking the one whose email matches
 * the user stored in UserShared. Tapping a row sets that entry's status and reports the position
 * to a click listener. selectedItem forces every row to rebind, so the radio buttons follow a
 * change in the stored user.
 */
package com.gallanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.model.SwitchUser;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;

import java.util.List;

public class SingleRecyclerViewAdapter extends RecyclerView.Adapter<SingleRecyclerViewAdapter.DataObjectHolder>
{

    private List<SwitchUser> switchUser;
    private Context context;
	private UserShared userShared;
    /**
     * Static, so the listener is shared by every instance of this adapter and the last
     * setOnItemClickListener call wins.
     */
    private static SingleClickListener sClickListener;

    public SingleRecyclerViewAdapter(Context context,List<SwitchUser> mDataSet) {
        this.switchUser = mDataSet;
        this.context = context;
		userShared=new UserShared(context);
    }

	public void selectedItem() {
		notifyDataSetChanged();
	}

    public interface SingleClickListener {
        void onItemClickListener(int position, View v);
    }

    public void setOnItemClickListener(SingleClickListener clickListener) {
        SingleRecyclerViewAdapter.sClickListener = clickListener;
    }

    static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        RadioButton mRadioButton;

        public DataObjectHolder(View itemView) {
            super(itemView);

            mTextView = (TextView) itemView.findViewById(R.id.single_list_item_text);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.single_list_item_check_button);
        }

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_switch_user, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        holder.mTextView.setText(switchUser.get(position).getmEmail());

        // The position is captured at bind time. The tapped entry gets status true before the
        // listener runs, and the other entries' status is left as it is.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchUser.get(position).setmStatus(true);
                sClickListener.onItemClickListener(position, v);
            }
        });

        // The radio state is set on every bind in both branches, so a recycled row never keeps a
        // check from another email.
        if(switchUser.get(position).getmEmail().equals(userShared.getUserData().getUserdata().getEmail())){
			holder.mRadioButton.setChecked(true);
		}else {
			holder.mRadioButton.setChecked(false);
		}
    }

    @Override
    public int getItemCount() {
        return switchUser.size();
    }

}
