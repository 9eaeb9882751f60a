package com.cyvolix.coolcam.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolix.coolcam.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of camera values (scene, white balance, colour, ISO, focus mode), each shown as its label.
 * The value stored under the list's preference is highlighted; a tap hands the item's position
 * to the list's listener, which stores the choice, and the row then shows it.
 */
public abstract class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.Holder> {
    final Context context;
    final List<String> items;
    final String prefKey;
    final String prefDefault;
    /** The values this list can show, with their labels. */
    public final Map<String, String> itemMap;
    OnItemClickListener listener;

    protected OptionAdapter(Context context, List<String> items, String prefKey, String prefDefault, Map<String, String> itemMap) {
        this.context = context;
        this.items = items;
        this.prefKey = prefKey;
        this.prefDefault = prefDefault;
        this.itemMap = itemMap;
    }

    /** Builds a label map from value, label pairs. */
    public static Map<String, String> labels(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Tells the list's listener which position was tapped. */
    protected void onItemClick(int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    protected String label(String value) {
        String label = itemMap.get(value);
        return label != null ? label : value;
    }

    protected boolean isSelected(String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return value.equals(prefs.getString(prefKey, prefDefault));
    }

    /** Items that can't be chosen now are shown dimmed and take no taps. */
    protected boolean isEnabled(String value) {
        return true;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        String value = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(label(value));
        view.setTextColor(isSelected(value) ? context.getResources().getColor(R.color.primary_color) : 0xFFFFFFFF);
        boolean enabled = isEnabled(value);
        view.setAlpha(enabled ? 1f : 0.4f);
        view.setOnClickListener(!enabled ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    onItemClick(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int which);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
