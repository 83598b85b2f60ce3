/*
 * Adapts degree strings to rows with a check mark and keeps one row selected by sharing the
 * checked row view through the static AddNewEyesight_ActionSheet.selectview. A row whose text
 * equals mydegree is drawn checked and recorded there. Tapping a row hides the check on the
 * recorded view, checks the tapped row and makes it both the new recorded view and the new
 * mydegree.
 */
package Adapter;

import ActionSheet.AddNewEyesight_ActionSheet;

import Bean.GlassesDegreesBean;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xsjyk.R;

import java.util.ArrayList;

public class GlassesDegreesAdapter extends BaseAdapter {
	Context context;
    LayoutInflater inflater;
    private Activity activity;
    String mydegree;
    private ArrayList<GlassesDegreesBean> allArrayList=new ArrayList<GlassesDegreesBean>();
    public GlassesDegreesAdapter(Context context,ArrayList<GlassesDegreesBean> myList,Activity act,String degree){
       this.activity=act;
       this.context=context;
       this.allArrayList=myList;
       inflater = LayoutInflater.from(context);
       // Initially selected degree text. A row is checked when its text equals it exactly.
       mydegree=degree;  
    }
	@Override
	public int getCount() {
		return allArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return allArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.addneweyesight_actionsheet_item, null);
			holder.selectImageView=(ImageView) convertView.findViewById(R.id.addeyeitempic);
		    holder.degreeTextView=(TextView) convertView.findViewById(R.id.addeyeitemdata);
			convertView.setTag(holder);
		}
        else{
        	holder=(ViewHolder) convertView.getTag();
        }
	
        holder.degreeTextView.setText(allArrayList.get(position).getDegreeString());
        // Compares the displayed text with mydegree. A recycled row that does not match has its
        // check hidden in the else branch.
        if(holder.degreeTextView.getText().equals(mydegree))
        {
        	holder.selectImageView.setVisibility(View.VISIBLE);
        	AddNewEyesight_ActionSheet.selectview=convertView;
        }
        else{
        holder.selectImageView.setVisibility(View.GONE);
        }
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageView selectImageView=(ImageView) v.findViewById(R.id.addeyeitempic);
				TextView selecTextView=(TextView) v.findViewById(R.id.addeyeitemdata);

                // Null until some row has matched or been tapped, so the first tap may have no
                // earlier check to clear.
                if(AddNewEyesight_ActionSheet.selectview!=null)
                {
                	((ImageView) AddNewEyesight_ActionSheet.selectview.findViewById(R.id.addeyeitempic)).setVisibility(View.GONE);
                }
                 selectImageView.setVisibility(View.VISIBLE);
                 // Updating mydegree lets rows bound after this tap draw the check on the new
                 // choice.
                 mydegree=selecTextView.getText().toString();
                 AddNewEyesight_ActionSheet.selectview=v;
			}
		});
		return convertView;
		}
	
	public class ViewHolder
	{
	TextView degreeTextView;
	ImageView selectImageView;
	}
}
