package edu.norronex.cs.cs351.tdrl.f10.p1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler for Robots excluded protocol (File Prefix version).
 * For every request of the URL, use it to update/query the robots.
 * text of the URL.
 */
public class RobotHandler {

	/**
	 * Cache of saved robots data.
	 * For each host name (authority portion), keep a copy of the
	 * exclusion set.  The list is sorted for prefix lookup, and entries
	 * covered by a shorter prefix are eliminated.
	 * Only disallow directives are used.  Keep a null exclude
	 * set if no robots.txt file was available.
	 */
	private final Map<String,List<String>> _knownRobots = new HashMap<String,List<String>>();
	
	/**
	 * Count of robots.txt download events total.
	 */
	private int _downloadCount = 0;

	/**
	 * Test to see if a passed URL is good to download according to the robots rules.
	 * For each host (exact authority) tested, will keep a cached copy of the robots.txt
	 * file for that host, and IGNORE all directives except disallow.
	 * 
	 * @param url to test for exclusion/access 
	 * @return true if OK and false if excluded.
	 */
	public boolean isAllowed(URL url) {
		String auth = url.getAuthority();
		// Uses containsKey, not a null check, because a null entry records a host without usable
		// robots data; each host is fetched only once.
		if (!_knownRobots.containsKey(auth)) _updateRobotsData(url);
		List<String> excl = _knownRobots.get(auth);
		if (excl == null) return true;
		// Have exclusion set for host: check filenames
		String file = url.getFile().toLowerCase();
		
		// Entries are lower-cased, sorted, and pruned of covered prefixes, so only the nearest
		// entry sorting before file can be its prefix.
		int idx = Collections.binarySearch(excl, file);
		if (idx >= 0) return false; // Have an exact hit?
		// Example: excl [/a, /c] and file /b/x give -2, insertion point 1, idx 0 (/a).
		idx = -(idx+1) - 1; // last element sorting before me
		if (idx < 0) return true; // Nothing sorts before me
		String prefix = excl.get(idx);
		if (file.startsWith(prefix)) return false;
		return true;
	}
	
	/**
	 * Get a string representation of the stored robots information.
	 * @return string rep of robot hosts and disallow lists
	 */
	public String toString() {
		return _knownRobots.toString();
	}
	
	/**
	 * Get successful download count.
	 * @return successful download counts.
	 */
	public int getDownloadCount() {
		return _downloadCount;
	}
	
	/**
	 * Update the known spots for a particular host.
	 * If there was no robots.txt file for the server, this is recorded by leaving
	 * the map with an entry for the host, but a null list.
	 * @param context base-file of a URL related to the hosts information to keep
	 */
	private void _updateRobotsData(URL context) {
		String auth = context.getAuthority();
		try {
			// An absolute path keeps the context's scheme and authority, so this is the host's
			// root robots.txt.
			URL rdest = new URL(context, "/robots.txt");
			URLConnection rcon = rdest.openConnection();
			rcon.connect();
			// Non-HTTP connections have no status code and are parsed directly.
			if (rcon instanceof HttpURLConnection) {
				if (((HttpURLConnection) rcon).getResponseCode() != HttpURLConnection.HTTP_OK) {
					// A non-200 status is cached as null, so every path on the host is allowed.
					_knownRobots.put(auth, null);
					return;
				}
			}
		    // Otherwise good connection: parse it.
			try (LineNumberReader reader = new LineNumberReader(new BufferedReader(
							new InputStreamReader(rcon.getInputStream())))) {
				List<String> excl = _parseRobotsFile(reader);
				_knownRobots.put(auth, excl);
			}
		} catch (MalformedURLException ex) {
			_knownRobots.put(auth, null); // Register bad URL as something not to deal with
			return;
		} catch (IOException ex) {
			_knownRobots.put(auth, null); // Register IO Failure as server failure
			return;
		}
	}
	
	/**
	 * Parse the given file for excluded items.
	 * Rule: sort & lower-case all entries; eliminate all active prefixes. Indicate
	 * robot page downloads by incrementing download count.
	 * @param reader input stream connection for robots.txt file
	 * @return excluded items list, in sorted order
	 * @throws IOException if download fails midstream
	 */
	private List<String> _parseRobotsFile(LineNumberReader reader) throws IOException {
		// Counted before reading, so a read that fails midstream still counts.
		_downloadCount++; // Yes: we had to download it!
		List<String> result = new ArrayList<String>();
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			// Strip off any comments per the spec; keep a broken down version
			String chCom = line.replaceFirst("#.*", "");
			// Record any disallowed lines found.
				String[] fields = chCom.split(":", 2);
				if (fields.length > 1) {
					if (fields[0].equalsIgnoreCase("disallow")) {
						String prefix = fields[1].trim().toLowerCase();
						// An empty disallow excludes nothing
						if (!prefix.isEmpty()) result.add(prefix);
						continue;
					}
				}
		}
		// To make prefixes easy(?), sort the result list
		Collections.sort(result);
		// Drop entries already covered by a shorter prefix
		for (int i = 0; i < result.size(); i++) {
			int j = i + 1;
			while (j < result.size() && result.get(j).startsWith(result.get(i))) {
				result.remove(j);
			}
		}
		return result;
	}
}
