/*
 * Lists privacy entries, each row showing the entry's name and two fixed action texts taken from
 * string resources. One action opens the app's system settings through
 * PermissionHelper.openAppSettings. The other starts the web activity, passing an agreement page
 * address under the "filepath" extra. The adapter owns its own ArrayList, which setItems clears
 * and refills, so later changes to the caller's list do not show until setItems runs again. The
 * Activity given to the constructor supplies the resources and starts both screens.
 */
package com.obdera.revenue.phone.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlplayer.R;
import com.obdera.revenue.permison.PermissionHelper;
import com.obdera.revenue.phone.entity.PrivacyBean;
import com.obdera.revenue.prepare.ui.X5WebActivity;

import java.util.ArrayList;

public class PrivacySettingAdapter extends RecyclerView.Adapter<PrivacySettingAdapter.PrivacyViewHolder> {

    /**
     * Created empty in the constructor and never replaced, only cleared and refilled by setItems.
     */
    private ArrayList<PrivacyBean> privacyItems;
    private Activity activity;

    public PrivacySettingAdapter(Activity activity) {
        this.activity = activity;
        privacyItems = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(privacyItems);
    }

    @Override
    public void onBindViewHolder(@NonNull PrivacyViewHolder holder, int position) {
        PrivacyBean privacyBean = privacyItems.get(position);
        // A null entry skips binding entirely, so that row keeps whatever its recycled holder
        // showed before.
        if (privacyBean != null) {
            holder.nameText.setText(privacyBean.getPrivacyName());
            // Both action labels are the same on every row; only the name comes from the entry.
            holder.permissionText.setText(activity.getResources().getString(R.string.app_permission_ask_again));
            holder.agreementText.setText(activity.getResources().getString(R.string.app_permission_agreement));

            holder.agreementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row opens the same agreement page, whichever entry was tapped.
                    Intent starter = new Intent(activity, X5WebActivity.class);
                    starter.putExtra("filepath", "http://agreement.example/mobile/agreement/authority.shtm");
                    activity.startActivity(starter);
                }
            });

            holder.permissionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the user to the system settings screen for this app, where permissions
                    // can be granted again.
                    PermissionHelper.openAppSettings(activity);
                }
            });
        }
    }

    @NonNull
    @Override
    public PrivacyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privacy_setting, parent, false);
        return new PrivacyViewHolder(itemView);
    }

    class PrivacyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView permissionText;
        TextView agreementText;

        public PrivacyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            permissionText = itemView.findViewById(R.id.tv_permission);
            agreementText = itemView.findViewById(R.id.tv_agreement);
        }
    }

    public void setItems(ArrayList<PrivacyBean> list) {
        // A null or empty list is ignored, so this cannot be used to clear the rows.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        privacyItems.clear();
        // Elements are copied into the owned list rather than keeping the caller's list.
        privacyItems.addAll(list);
        notifyDataSetChanged();
    }


}
