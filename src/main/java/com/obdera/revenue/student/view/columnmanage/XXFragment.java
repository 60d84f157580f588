/*
 * Fragment that shows a single TextView displaying its "id" int and "title" string, both read from
 * its arguments in onCreate.
 */
package com.obdera.revenue.student.view.columnmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obdera.revenue.R;

public class XXFragment extends Fragment {
    private int id;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments holding both keys must be set before the fragment is created; without an
        // arguments bundle, getArguments returns null here.
        this.id = getArguments().getInt("id");
        this.title = getArguments().getString("title");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xx, container, false);
        // The cast requires the root of the inflated layout to be a TextView.
        TextView textView = (TextView) view;
        // This is int-plus-String concatenation with no separator: id 3 and title "News" give
        // "3News".
        textView.setText(this.id + this.title);
        return view;
    }
}
