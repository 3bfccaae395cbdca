package com.syvolin.locr.Service;

import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.support.annotation.RequiresApi;

import com.syvolin.locr.Util.LogUtil;
import com.syvolin.locr.Util.OCRUtils;

/**
 * Quick Settings tiles exist only from API 24, hence the annotation.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class MyTileService extends TileService {
    final String LOG_TAG = "MyTileService00";

    @Override
    public void onTileAdded() {
        LogUtil.d(LOG_TAG, "onTileAdded");
        // Called when the tile is added to the Quick Settings.
        Tile tile = getQsTile();
        // Every callback in this class sets STATE_ACTIVE; nothing here ever switches the tile off.
        // The tile can be null outside listening.
        if (tile != null) {
            tile.setState(Tile.STATE_ACTIVE);
        }
    }

    @Override
    public void onTileRemoved() {
        // Called when the tile is removed from the Quick Settings.
        LogUtil.d(LOG_TAG, "onTileRemoved");
        Tile tile = getQsTile();
        if (tile != null) {
            tile.setState(Tile.STATE_ACTIVE);
        }
    }

    @Override
    public void onClick() {
        // Called when the user taps on the tile in the Quick Settings. updateTile pushes the state
        // to the system UI.
        Tile tile = getQsTile();
        tile.setState(Tile.STATE_ACTIVE);
        tile.updateTile();
        // Each tap calls OCRUtils.startCutAndOCR; the tile is kept active rather than toggled.
        OCRUtils.startCutAndOCR();

    }

    @Override
    public void onStartListening() {
        // Called when the tile enters the foreground and becomes visible.

        Tile tile = getQsTile();
        tile.setState(Tile.STATE_ACTIVE);
        tile.updateTile();
        LogUtil.d(LOG_TAG, "onStartListening");

    }

    @Override
    public void onStopListening() {
        // Called when the tile is removed from the foreground and no longer visible.
        LogUtil.d(LOG_TAG, "onStopListening");
        Tile tile = getQsTile();
        tile.setState(Tile.STATE_ACTIVE);

    }
}
