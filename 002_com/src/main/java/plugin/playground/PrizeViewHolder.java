/*
 * Holds the three text views of one prize row, cached in the row's tag.
 */
package plugin.playground;

import android.widget.TextView;

class PrizeViewHolder {
  TextView periodView;
  TextView numberView;
  TextView typeView;
}
