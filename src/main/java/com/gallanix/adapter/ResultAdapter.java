/*
 * Lists students for mark entry, each with a name, roll number, an editable result field and a
 * checkbox, and keeps both the entered text and the checkbox state in SelectedResultShared keyed
 * by exam result id. Every bind reads the stored values back, so a recycled view shows the right
 * student's mark and selection. The result field's tag carries the row's exam result id, and its
 * text watcher writes each edit under that tag.
 */
package com.gallanix.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.model.ResultStudent;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.SelectedResultShared;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    public List<ResultStudent> resultStudents;
    private Context ctx;
    /**
     * Persistent store of per-result marks and SMS selection flags; the row views only mirror it.
     */
    private SelectedResultShared resultShared;

    public ResultAdapter(Context ctx, List<ResultStudent> resultStudents) {
        inflater = LayoutInflater.from(ctx);
        this.resultStudents = resultStudents;
        this.ctx = ctx;
        resultShared=new SelectedResultShared(ctx);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_result, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ResultStudent studentResult = resultStudents.get(position);
        // The model's check flag is refreshed from the store on each bind, so the click handler
        // below toggles from the persisted state.
        studentResult.setCheck(resultShared.isResultSms(studentResult.getExamResultId()));
        holder.checkBox.setChecked(studentResult.isCheck());
        holder.tvName.setText(studentResult.getStudentName());
        holder.txt_roll_no.setText(studentResult.getRollNo());
        // The tag is set before the text. When setText below fires the watcher still attached from
        // an earlier bind, that watcher then writes the displayed value back under this row's own
        // id.
        holder.edit_result.setTag(studentResult.getExamResultId()+"");

        // When the value stored for this id is an empty string, the model's mark is saved as the
        // starting value. A stored "N" or any other text is kept, so an edit made in the field
        // takes precedence over the model's mark.
        if(!resultShared.isResult(studentResult.getExamResultId()).equals("N")
                                                    && resultShared.isResult(studentResult.getExamResultId()).equals("")){
                String mark=studentResult.getMark();
                resultShared.setSelectResult(studentResult.getExamResultId(),mark);

        }

        // A stored "N" shows as an empty field; any other value is shown as stored.
        if(resultShared.isResult(studentResult.getExamResultId()).equals("N")){
            holder.edit_result.setText("");
        }else {
            holder.edit_result.setText(resultShared.isResult(holder.edit_result.getTag().toString()));
        }

        // The holder's watcher from an earlier bind is replaced by a new one; it writes under the
        // current tag, which is why the key is read from the tag when the text changes rather than
        // captured here.
        holder.edit_result.removeTextChangedListener(holder.watcher);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // an empty field is stored as "N"
                if(s.toString().equals("")){
                    resultShared.setSelectResult(holder.edit_result.getTag().toString(),"N");
                }else {
                    resultShared.setSelectResult(holder.edit_result.getTag().toString(),s.toString());
                }
            }

            @Override
            public void afterTextChanged(final Editable text) {

            }
        };
        holder.edit_result.addTextChangedListener(holder.watcher);

        // The position is kept in the tag and read when clicked. The handler flips the model flag
        // and the stored SMS flag together; for example, a checked row becomes false in both.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pos= (Integer) holder.checkBox.getTag();

                if (resultStudents.get(pos).isCheck() == true) {
                    resultShared.setSelectResultSms(resultStudents.get(pos).getExamResultId(), false);
                    resultStudents.get(pos).setCheck(false);
                } else {
                    resultShared.setSelectResultSms(resultStudents.get(pos).getExamResultId(), true);
                    resultStudents.get(pos).setCheck(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultStudents.size();
    }

    /**
     * Holds the row views plus the one watcher currently attached to the result field, so the next
     * bind can detach it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView txt_roll_no;
        private EditText edit_result;
        protected CheckBox checkBox;
        private TextWatcher watcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox=(CheckBox)itemView.findViewById(R.id.check_student);
            tvName = (TextView) itemView.findViewById(R.id.txt_student_name);
            txt_roll_no = (TextView) itemView.findViewById(R.id.txt_roll_no);
            edit_result = (EditText) itemView.findViewById(R.id.edit_result);
                  }
    }
}
