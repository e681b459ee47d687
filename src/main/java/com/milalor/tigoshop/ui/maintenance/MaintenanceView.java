package com.milalor.tigoshop.ui.maintenance;

/**
 * The maintenance screen as its presenter sees it.
 */
public interface MaintenanceView {

    void setPresenter(MaintenancePresenter presenter);

    void navigateToSplash();

    void showErrorMessage();

    void showMaintenanceStillOnMessage();
}
