/*
 * Shows the legacy-to-new-app migration screen inside the navigation drawer: a message built from
 * HTML and two buttons that run one migration object in two modes. Copy passes no listener. Share
 * passes a listener that hands the finished text to a share intent. The bound views are used right
 * after super.onCreate, so they must be bound there. The base activity also asks for the toolbar
 * title, layout resource and drawer section.
 */
package com.galravia.app.ui.main_features.migration_to_new_pp;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.data.migration_new_cma.MigrationFromLegacyToNewApp;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

public class MigrationFromLegacyToNewAppActivity extends NavigationDrawerActivity {

    @BindView(R.id.migration_message)
    TextView migrationMessage;

    @BindView(R.id.copy_data)
    Button copyData;

    @BindView(R.id.send_data)
    Button sendData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One migration instance serves both buttons, so both choices go through the same object.
        final MigrationFromLegacyToNewApp migration = new MigrationFromLegacyToNewApp();

        // Html.fromHtml turns the markup in the string resource into styled text.
        migrationMessage.setText(Html.fromHtml(getString(R.string.migration_message)));

        copyData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy choice passes a null listener, so this screen is not told when it
                // finishes.
                migration.chooseMigration("chosen_migration_copy", null);
            }
        });

        sendData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                migration.chooseMigration("chosen_migration_share", new MigrationFromLegacyToNewApp.Listener() {
                    @Override
                    public void onStringMigrationFinished(String migrationData) {
                        // The shared text uses the context of the clicked view.
                        IntentCommunicationUtils.shareText(view.getContext(), migrationData, false);
                    }
                });
            }
        });


    }

    @Override
    public void onSetToolbar() {
        String title = getString(R.string.migration_legacy_to_new_cma);
        // toolbarTitle is a field of the base activity and must be bound before this runs.
        toolbarTitle.setText(title);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.migration_from_legacy_to_new_app_activity;
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.MIGRATION;
    }
}
