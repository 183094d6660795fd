/*
 * Binds a list of SecurityItem to RecyclerView rows built from item_security: icon, title, summary
 * and a status label. The list is read on every bind, so the caller changes items in place and
 * then notifies the adapter.
 */
package com.oz.secure.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orange.fm.R;
import com.oz.secure.security.SecurityItem;

import java.util.List;

public class SecurityAdapter extends RecyclerView.Adapter<SecurityAdapter.Holder> {

    private final Context context;
    private final List<SecurityItem> items;

    public SecurityAdapter(Context context, List<SecurityItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_security, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SecurityItem item = items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.getTitle());
        holder.summary.setText(item.getSummary());
        // Status 1 reads entry 0 of security_status, 2 entry 1, 3 entry 2; any other status throws
        // ArrayIndexOutOfBoundsException.
        holder.status.setText(context.getResources().getStringArray(R.array.security_status)[item.getStatus() - 1]);
        // Only status 3 shows colorDanger; checking and passed both show colorGreen.
        holder.status.setTextColor(context.getResources().getColor(
                item.getStatus() == 3 ? R.color.colorDanger : R.color.colorGreen));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the four views once per inflated row, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView summary;
        final TextView status;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_icon);
            title = view.findViewById(R.id.item_title);
            summary = view.findViewById(R.id.item_summary);
            status = view.findViewById(R.id.item_status);
        }
    }
}
