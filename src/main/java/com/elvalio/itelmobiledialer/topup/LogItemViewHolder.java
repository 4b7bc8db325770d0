/*
 * Per-row holder of a log list item's view type, id, text views and image views.
 */
package com.elvalio.itelmobiledialer.topup;

import android.widget.ImageView;
import android.widget.TextView;

final class LogItemViewHolder {
    int viewType;
    long id;
    TextView dateText, nameText, numberText, amountText;
    ImageView typeIcon, contactImage;
}
