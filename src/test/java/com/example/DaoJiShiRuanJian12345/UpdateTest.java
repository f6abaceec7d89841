/*
 * Starts a Python http.server on a free loopback port, points the app's UpdateServer preference at
 * it and reports a connected network, then launches twice so the second launch compares the
 * fetched version file with UpdateManager.versionCode. A higher served version leads to a prompt,
 * a download and an install intent; an equal one to no prompt.
 */
package com.example.DaoJiShiRuanJian12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.FileOper;
import android.Wei.PreferencesOper;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The start screen's update check against the stand-in update server, Python's http.server
 * serving a folder on this machine.
 */
public class UpdateTest extends AppTest {

	// Where UpdateVersion reads the version file.
	private static final File VersionFile = new File("/sdcard/DaoJiShiRuanJian12345/versionCode.txt");

	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();

	private Process server;

	private void serve(File folder) throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port, closed again at once so the server can
		// take it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = new ProcessBuilder("python3", "-m", "http.server", "" + port, "--bind", "127.0.0.1", "--directory",
				folder.getPath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Polls every 100 ms until the server accepts a connection, rethrowing the last failure
		// after 101 attempts, about ten seconds.
		for (int tries = 0;; tries++, Thread.sleep(100)) {
			try (Socket ready = new Socket("127.0.0.1", port)) {
				break;
			} catch (IOException e) {
				if (tries == 100)
					throw e;
			}
		}
		// Reports a connected Wi-Fi network to the app before it checks for updates.
		connect(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		PreferencesOper.SetPreferences(RuntimeEnvironment.getApplication(), "UpdateServer", "http://127.0.0.1:" + port + "/");
		// Without an old version file, the first launch has to fetch it from this server.
		VersionFile.delete();
	}

	@After
	public void stopServer() {
		server.destroy();
		VersionFile.delete();
		// Removes the folder too, which only succeeds once it is empty.
		VersionFile.getParentFile().delete();
	}

	// The first launch fetches the version file; the next one, in the same hour, reads it.
	private MainActivity launchTwice() throws Exception {
		launch();
		// Waits up to 200 × 50 ms, ten seconds, for the first launch's background fetch to write
		// the file.
		for (int tries = 0; !VersionFile.exists(); tries++, Thread.sleep(50))
			assertTrue("no version file", tries < 200);
		return launch();
	}

	@Test
	public void aNewerVersionIsOfferedThenDownloadedAndInstalled() throws Exception {
		serve(new File("stubs/update"));
		MainActivity main = launchTwice();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = null;
		// Idling the main looper each round runs what the finished download posted, until the
		// install intent is started or ten seconds pass.
		for (int tries = 0; install == null; tries++, Thread.sleep(50)) {
			assertTrue("no installation", tries < 200);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(main).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Compares what FileOper.dealFile returns for the served package and for the file handed
		// to the installer.
		assertEquals(FileOper.dealFile("stubs/update/DaoJiShiRuanJian12345.apk"), FileOper.dealFile(install.getData().getPath()));
	}

	@Test
	public void noPromptForAVersionNotAboveThisOne() throws Exception {
		FileWriter version = new FileWriter(temporary.newFile("versionCode.txt"));
		// An equal version code, so it is not above this one.
		version.write("" + UpdateManager.versionCode);
		version.close();
		serve(temporary.getRoot());
		launchTwice();
		assertNull(ShadowAlertDialog.getLatestDialog());
	}
}
