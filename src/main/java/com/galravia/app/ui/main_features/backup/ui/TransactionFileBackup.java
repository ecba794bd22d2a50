package com.galravia.app.ui.main_features.backup.ui;

import com.google.android.gms.drive.DriveId;

import java.util.Date;

/**
 * One transactions backup file in the Drive folder, as listed on the backup screen.
 */
public class TransactionFileBackup {

    private final DriveId driveId;
    private final Date modifiedDate;
    private final long backupSize;
    /**
     * Null for a file that has no such custom property.
     */
    private final String numberOfTransactions;

    public TransactionFileBackup(DriveId driveId, Date modifiedDate, long backupSize, String numberOfTransactions) {
        this.driveId = driveId;
        this.modifiedDate = modifiedDate;
        this.backupSize = backupSize;
        this.numberOfTransactions = numberOfTransactions;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public long getBackupSize() {
        return backupSize;
    }

    public String getNumberOfTransactions() {
        return numberOfTransactions;
    }
}
