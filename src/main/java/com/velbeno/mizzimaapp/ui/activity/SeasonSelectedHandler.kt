/*
 * Applies a season chosen by list position: its label goes into the season field, the position
 * becomes the activity's selected season, and the episode adapter is reloaded with that season's
 * episodes.
 */
package com.velbeno.mizzimaapp.ui.activity

class SeasonSelectedHandler(
    private val activity: VideoDetailsActivity,
    private val seasons: ArrayList<String>
) : Function1<Int, Unit> {
    override fun invoke(selectedPosition: Int) {
        activity.episodesBinding.etSeason.setText(seasons[selectedPosition])
        activity.selectedSeason = selectedPosition

        activity.episodesBinding.etSeason.setText(seasons[activity.selectedSeason])
        activity.episodesBinding.etSeason.requestLayout()

        // The same position indexes both the label list and videoDetails.seasons, so the two lists
        // must line up.
        activity.episodeAdapter.setData(activity.videoDetails.seasons[activity.selectedSeason].episodes)
    }
}
