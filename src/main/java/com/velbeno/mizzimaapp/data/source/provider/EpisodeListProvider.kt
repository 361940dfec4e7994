/*
 * Serves zero-based pages of a fixed episode list as subList views of it.
 */
package com.velbeno.mizzimaapp.data.source.provider

import com.velbeno.mizzimaapp.data.model.Episode

class EpisodeListProvider(val list : List<Episode>){

    fun getEpisodeList(pageNo: Int, pageSize : Int) : List<Episode>{
        val fromIndex = (pageNo) * pageSize
        val toIndex = fromIndex + pageSize

        // Clamps the end to the list size, so with 25 episodes, page 2 and size 10 give indices 20
        // to 25, which is five items.
        val toIdx = if (list.size <= toIndex) list.size else toIndex
        return list.subList(fromIndex,toIdx)
    }
}
