package com.bralaren.direktwetter.widget.wheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ezon.health.utils_lib.DeviceUtils;

/**
 * Abstract Wheel adapter.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * Text view resource. Used as a default view for adapter.
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /**
     * No resource constant.
     */
    protected static final int NO_RESOURCE = 0;
    /**
     * Default colours and size for items built as plain TextViews; configureTextView applies the
     * current textColor and textSize.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    public static final int LABEL_COLOR = 0xFF700070;
    public static final int DEFAULT_TEXT_SIZE = 13;
    protected Context context;
    protected LayoutInflater inflater;
    // Items resources
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int emptyItemResourceId;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    /**
     * Constructor
     *
     * @param context the current context
     */
    protected AbstractWheelTextAdapter(Context context) {
        // With TEXT_VIEW_ITEM_RESOURCE, item views are TextViews created in code and styled by
        // configureTextView, not inflated from a layout.
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    /**
     * Constructor
     *
     * @param context        the current context
     * @param itemResourceId the resource ID for a layout file containing a TextView to use when instantiating items views
     */
    protected AbstractWheelTextAdapter(Context context, int itemResourceId) {
        // NO_RESOURCE as the text id means the item view itself must be the TextView.
        this(context, itemResourceId, NO_RESOURCE);
    }

    /**
     * Constructor
     *
     * @param context            the current context
     * @param itemResourceId     the resource ID for a layout file containing a TextView to use when instantiating items views
     * @param itemTextResourceId the resource ID for a text view in the item layout
     */
    protected AbstractWheelTextAdapter(Context context, int itemResourceId, int itemTextResourceId) {
        this.context = context;
        this.itemResourceId = itemResourceId;
        this.itemTextResourceId = itemTextResourceId;

        // The inflater is fetched once here; getView uses it for every real layout id.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Gets text color
     *
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets text color
     *
     * @param textColor the text color to set
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Gets text size
     *
     * @return the text size
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * Sets text size
     *
     * @param textSize the text size to set
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Gets resource Id for items views
     *
     * @return the item resource Id
     */
    public int getItemResource() {
        return itemResourceId;
    }

    /**
     * Sets resource Id for items views
     *
     * @param itemResourceId the resource Id to set
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * Gets resource Id for text view in item layout
     *
     * @return the item text resource Id
     */
    public int getItemTextResource() {
        return itemTextResourceId;
    }

    /**
     * Sets resource Id for text view in item layout
     *
     * @param itemTextResourceId the item text resource Id to set
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Gets resource Id for empty items views
     *
     * @return the empty item resource Id
     */
    public int getEmptyItemResource() {
        return emptyItemResourceId;
    }

    /**
     * Sets resource Id for empty items views
     *
     * @param emptyItemResourceId the empty item resource Id to set
     */
    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0..getItemsCount()-1 returns null rather than throwing, so callers must
        // accept a null view.
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                convertView = getView(itemResourceId, parent);
            }
            // A non-null convertView is reused as is, so it must have the same structure as views
            // built from itemResourceId.
            TextView textView = getTextView(convertView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // Null text becomes empty so a reused view does not keep the previous item's text.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);

                // Only code-built TextViews are styled here; inflated layouts keep their own XML
                // styling.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        // The instanceof check also covers a null view, which getView returns for the default
        // emptyItemResourceId of NO_RESOURCE.
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }

        return convertView;
    }

    /**
     * Configures text view. Is called for the TEXT_VIEW_ITEM_RESOURCE views.
     *
     * @param view the text view to be configured
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // The int passes through TextView.setTextSize(float), which reads it as scaled pixels.
        view.setTextSize(textSize);
        // 10dp of top and bottom padding around one line of text sets each item's height.
        view.setPadding(0, DeviceUtils.dip2px(context, 10.0f), 0, DeviceUtils.dip2px(context, 10.0f));
        view.setLines(1);
        view.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

    }

    /**
     * Loads a text view from view
     *
     * @param view               the text view or layout containing it
     * @param textResourceId the text resource Id in the layout
     * @return the loaded text view
     */
    private TextView getTextView(View view, int textResourceId) {
        TextView text = null;
        try {
            // If the id is NO_RESOURCE and the view is not a TextView, null is returned and
            // getItem skips setting text.
            if (textResourceId == NO_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResourceId != NO_RESOURCE) {
                text = (TextView) view.findViewById(textResourceId);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }

        return text;
    }

    /**
     * Loads view from resources
     *
     * @param resource the resource Id
     * @return the loaded view or null if resource is not set
     */
    private View getView(int resource, ViewGroup parent) {
        // NO_RESOURCE yields null, -1 yields a new TextView, and any other value is inflated as a
        // layout with attachToRoot false, so the parent only supplies layout params.
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);
            default:
                return inflater.inflate(resource, parent, false);
        }
    }

    /**
     * Gets text item the index
     *
     * @param index the item index
     * @return the title of item the index
     */
    protected abstract CharSequence getItemText(int index);
}
