package com.cyvolix.coolcam.ui;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.filter.helper.FilterType;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The filters of the filter list, one item per FilterType in its order, so a position is the
 * type's ordinal. Each shows its thumbnail (the unpacked one where there is one, a plain
 * placeholder otherwise) and its name; the chosen one is highlighted and favourites are starred.
 * A tap chooses the filter, a long press keeps it as a favourite.
 */
final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    final MainActivity activity;
    private int selection;
    /** Where the filter thumbnails were unpacked, or null before that. */
    File thumbDir;

    FilterAdapter(MainActivity activity) {
        this.activity = activity;
        this.selection = FilterType.NONE.ordinal();
    }

    /**
     * Highlights the filter at the position.
     */
    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    /** The name shown for a filter: BLACK_WHITE_FILTER is "Black White". */
    static String label(FilterType type) {
        StringBuilder name = new StringBuilder();
        for (String word : type.name().replace("_FILTER", "").split("_")) {
            name.append(name.length() == 0 ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.US));
        }
        return name.toString();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        int size = Math.round(56 * activity.getResources().getDisplayMetrics().density);
        View thumb = new View(activity);
        item.addView(thumb, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        name.setTextSize(11);
        name.setGravity(Gravity.CENTER);
        item.addView(name, new LinearLayout.LayoutParams(size + size / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(item, thumb, name);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final FilterType type = FilterType.values()[position];
        File thumb = thumbDir == null ? null : new File(thumbDir, type.name().toLowerCase(Locale.US) + ".png");
        if (thumb != null && thumb.isFile()) {
            holder.thumb.setBackground(new android.graphics.drawable.BitmapDrawable(activity.getResources(), BitmapFactory.decodeFile(thumb.getPath())));
        } else {
            holder.thumb.setBackgroundResource(R.drawable.core_icon_box);
        }
        List<String> favourites = activity.pendingFilters;
        holder.name.setText((favourites.contains(type.name()) ? "\u2605 " : "") + label(type));
        holder.name.setTextColor(position == selection ? activity.getResources().getColor(R.color.primary_color) : 0xFFFFFFFF);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.chooseFilter(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                activity.keepFavouriteFilter(type);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return FilterType.values().length;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final View thumb;
        final TextView name;

        Holder(View itemView, View thumb, TextView name) {
            super(itemView);
            this.thumb = thumb;
            this.name = name;
        }
    }
}
