package com.milalor.tigoshop.ui.lvi.balances;

import android.view.View;

/**
 * Tap on a balance card or its row: the screen that owns the card decides where it leads.
 */
public interface BalanceClickListener extends View.OnClickListener {
}
