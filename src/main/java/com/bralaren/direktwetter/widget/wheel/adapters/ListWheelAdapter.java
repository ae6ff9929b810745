/*
 * Shows the elements of a list on a wheel, with each row inflated from a fixed white-text item
 * layout. getItemText labels a row through the bind listener when one is set, otherwise it uses
 * the element itself if it is a CharSequence, or else its toString. The item count is read from
 * the list's size on every call, so it always matches the list's current contents.
 */
package com.bralaren.direktwetter.widget.wheel.adapters;

import android.content.Context;

import com.bralaren.direktwetter.R;

import java.util.List;

/**
 * The simple Array wheel adapter
 *
 * @param <T> the element type
 */
public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {

    // items
    private List<T> items;

    /**
     * Optional; when set it decides the text of every row.
     */
    private OnBindTextListener<T>  bindTextListener;

    /**
     * Constructor
     *
     * @param context         the current context
     * @param items           the items
     */
    public ListWheelAdapter(Context context, List<T> items) {
        super(context, R.layout.item_wheel_white_text);
        this.items = items;
    }

    public void setBindTextListener(OnBindTextListener<T> bindTextListener) {
        this.bindTextListener = bindTextListener;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0 to size minus 1 give null, and the base getItem shows that as empty
        // text.
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if(this.bindTextListener != null){
                return bindTextListener.onBindText(item);
            }
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    public interface OnBindTextListener<T>{
         String onBindText(T item);
    }
}
