/*
 * Gives screens one access point for magazine data by holding three repositories and forwarding to
 * them: a categorized paged list, a paged favourites list, and a general repository that serves
 * details, search, favourites, year filters and both payment calls. Calls come in pairs: a load or
 * post method starts work in a repository, and a getter then reads that repository's matching
 * result or data load state observable. Every getter reads the repository again on each call, so
 * nothing is cached here, and a value read before its load finishes is whatever the repository
 * holds at that moment.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.velbeno.mizzimaapp.data.model.AvailableYearForMagazine
import com.velbeno.mizzimaapp.data.model.CategorizedMagazineList
import com.velbeno.mizzimaapp.data.model.FilterMagazine
import com.velbeno.mizzimaapp.data.model.KBZPayMagazinePayment
import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.data.model.MagazineInAppPurchase
import com.velbeno.mizzimaapp.data.model.MagazineOneTimePurchaseList
import com.velbeno.mizzimaapp.data.response.FavouriteMagazineResponse
import com.velbeno.mizzimaapp.data.response.InAppPurchaseResponse
import com.velbeno.mizzimaapp.data.response.KBZPayResponse
import com.velbeno.mizzimaapp.network.repository.CategorizedMagazineRepository
import com.velbeno.mizzimaapp.network.repository.MagazineRepository
import com.velbeno.mizzimaapp.network.repository.PaginatedFavouriteMagazineRepository
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent

/**
 * The repositories are built once from the given context when the ViewModel is constructed and are
 * never replaced, so every caller of one instance shares their state.
 */
class MagazineViewModel(val context: Context) : ViewModel() {
    private var categorizedMagazineRepository = CategorizedMagazineRepository(context)
    private var magazineRepository = MagazineRepository(context)
    private var favouriteMagazineRepository = PaginatedFavouriteMagazineRepository(context)

    /**
     * Stops work in all three repositories, in the order categorized, general, paged favourites;
     * nothing in this class calls it, so whoever owns the ViewModel decides when.
     */
    fun cancelJob() {
        categorizedMagazineRepository.cancelJob()
        magazineRepository.cancelJob()
        favouriteMagazineRepository.cancelJob()
    }

    fun loadFavouriteMagazineList() {
        magazineRepository.loadFavouriteMagazineList()
    }

    /**
     * Despite its name this only starts a request through loadFavouriteMagazineResponse; the
     * outcome is read back through favouriteMagazineResponse and
     * favouriteMagazineResponseDataLoadStateObservable.
     */
    fun favouriteMagazine(magazineId: Int) {
        magazineRepository.loadFavouriteMagazineResponse(magazineId)
    }

    val availableYearsForMagazine: List<AvailableYearForMagazine> get() {
        return magazineRepository.availableYearsForMagazine
    }

    val availableYearsForMagazineDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return magazineRepository.availableYearsForMagazineDataLoadState
    }

    val categorizedMagazineList: LiveData<PagedList<CategorizedMagazineList>> get() {
        return categorizedMagazineRepository.categorizedMagazineListPagedList
    }

    fun getFavouriteMagazineDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return magazineRepository.favouriteMagazineDataLoadState
    }

    /**
     * Paged favourites come from the separate paginated repository, unlike
     * getFavouriteMagazinesList, which reads the plain list that the general repository fills
     * after loadFavouriteMagazineList.
     */
    fun getFavouriteMagazineListPaginated(): LiveData<PagedList<Magazine>> {
        return favouriteMagazineRepository.getFavouriteMagazineListPagedList()
    }

    val favouriteMagazineResponse: FavouriteMagazineResponse get() {
        return magazineRepository.favouriteMagazineResponse
    }

    val favouriteMagazineResponseDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return magazineRepository.favouriteMagazineResponseDataLoadState
    }

    fun getFavouriteMagazinesList(): List<Magazine> {
        return magazineRepository.favouriteMagazineList
    }

    val inAppPurchaseValidateResponse: InAppPurchaseResponse get() {
        return magazineRepository.inAppPurchaseValidateResponse
    }

    val kbzPayMagazineResponse: KBZPayResponse get() {
        return magazineRepository.kbzPayMagazineResponse
    }

    val magazineDetail: Magazine get() {
        return magazineRepository.magazineDetail
    }

    val magazineDetailDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return magazineRepository.magazineDetailDataLoadState
    }

    val magazineOneTimePurchaseList: List<MagazineOneTimePurchaseList> get() {
        return magazineRepository.magazineOneTimePurchaseList
    }

    /**
     * Returns nothing: it starts the one-time purchase load, whose list is read through
     * magazineOneTimePurchaseList and whose progress is read through the matching observable.
     */
    fun getMagazineOneTimePurchaseList_2() {
        magazineRepository.loadMagazineOneTimePurchaseList()
    }

    val magazineOneTimePurchaseListDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return magazineRepository.magazineOneTimePurchaseListDataLoadState
    }

    val postInAppPurchaseValidateDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return magazineRepository.postInAppPurchaseValidateDataLoadState
    }

    val postKBZPayMagazineDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return magazineRepository.postKBZPayMagazineDataLoadState
    }

    val postSearchMagazine: List<Magazine> get() {
        return magazineRepository.postSearchMagazineResponse
    }

    val postSearchMagazineDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return magazineRepository.postSearchMagazineDataLoadState
    }

    fun loadAvailableYearsForMagazine() {
        magazineRepository.loadAvailableYearForMagazine()
    }

    /**
     * The KBZPay payment is posted as given, and the reply is read from kbzPayMagazineResponse.
     */
    fun loadKBZPayMagazineResponse(kbzPayMagazinePayment: KBZPayMagazinePayment) {
        magazineRepository.postKBZPayMagazineResponse(kbzPayMagazinePayment)
    }

    fun loadMagazineDetails(magazineId: Int) {
        magazineRepository.loadMagazineDetail(magazineId)
    }

    fun loadMagazineInAppPurchaseValidateResponse(magazineInAppPurchase: MagazineInAppPurchase) {
        magazineRepository.postInAppPurchaseValidate(magazineInAppPurchase)
    }

    /**
     * Search results land in postSearchMagazine, with progress on
     * postSearchMagazineDataLoadStateObservable.
     */
    fun postFilterMagazine(filterMagazine: FilterMagazine) {
        magazineRepository.postSearchMagazine(filterMagazine)
    }

    companion object {
        private val TAG = MagazineViewModel::class.java.simpleName
    }
}
