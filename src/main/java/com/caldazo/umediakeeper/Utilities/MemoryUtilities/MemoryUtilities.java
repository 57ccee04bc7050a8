/*
 * Reports total and free bytes for the internal data partition and for primary external storage,
 * each computed as block count times block size from StatFs. The internal methods are static and
 * use the long-returning StatFs calls. The external ones are instance methods that first check
 * that external storage is mounted, and return -1 if it is not.
 */
package com.caldazo.umediakeeper.Utilities.MemoryUtilities;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class MemoryUtilities {
    public static long getTotalInternalMemorySize() {
        final File file=Environment.getDataDirectory();
        final StatFs statFs=new StatFs((file.getPath()));
        final long allBlocks,blockSize;
        allBlocks=statFs.getBlockCountLong();// Finding the number of all blocks
        blockSize=statFs.getBlockSizeLong();// Finding the blocks size in bytes
        return allBlocks*blockSize;// return total internal memory
    }
    public static long getAvailableInternalMemorySize(){
        final File file=Environment.getDataDirectory();
        final StatFs statFs=new StatFs((file.getPath()));
        final long availableBlocks,blockSize;
        availableBlocks=statFs.getAvailableBlocksLong();// Equal to the total number of free block when statFs was previously created
        blockSize=statFs.getBlockSizeLong();
        return availableBlocks*blockSize;

    }
    public boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

    }

    public long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // The int values from StatFs are widened to long before multiplying, so the product
            // cannot overflow int.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    public long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }
}
