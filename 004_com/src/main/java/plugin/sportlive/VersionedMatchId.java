/*
 * Parses a key of the form id:version and rebuilds it. For example, "123:4" gives matchId "123"
 * and version 4, and toKey returns "123:4". With "123:x" the version stays null and toKey returns
 * "123".
 */
package plugin.sportlive;

public class VersionedMatchId {
	private String matchId;
	private Integer version = null;

	public VersionedMatchId() {

	}

	public VersionedMatchId(String key) {

		String[] keyInfos = key.split(":");
		matchId = keyInfos[0];
		if (keyInfos.length > 1) {
			try {
				version = Integer.parseInt(keyInfos[1]);
			} catch (Exception e) {
			}
		}
	}

	public String toKey() {
		return matchId == null ? null : (version == null ? matchId : matchId + ":" + version);
	}
}
