/*
 * Notified by the football or basketball id listeners after FavoriteManager's set for that sport
 * is replaced.
 */
package plugin.sportlive;

public interface FavIdsCallback {
	void getFavMatchIdsCompleted();
}
