// Stand-in for the game services' leaderboards (no sign-in or server is rebuilt here): it keeps
// each board's best score on this device and shows them in a plain dialog.
package com.google.android.gms.games;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class LeaderboardsClient {
	private final Map<String, Long> best = new LinkedHashMap<String, Long>();

	public void submitScore(String leaderboardId, long score) {
		Long old = best.get(leaderboardId);
		if (old == null || score > old)
			best.put(leaderboardId, score);
	}

	public void showLeaderboards(Activity activity) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, Long> entry : best.entrySet())
			text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
		new AlertDialog.Builder(activity).setTitle("Leaderboards").setMessage(text.toString().trim())
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
