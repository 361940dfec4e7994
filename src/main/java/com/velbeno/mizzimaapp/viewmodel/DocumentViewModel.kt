package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.velbeno.mizzimaapp.data.model.Document
import com.velbeno.mizzimaapp.network.repository.DocumentsRepository
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent

/**
 * The context is not kept here; it is only handed to the repository.
 */
class DocumentViewModel(context: Context) : ViewModel() {
    private var documentsRepository: DocumentsRepository = DocumentsRepository(context)

    /**
     * Returns a plain Document, not an observable, so it gives whatever the repository holds at
     * call time. Pair it with loadAboutUs and its load-state event.
     */
    fun getAboutUs(): Document {
        return documentsRepository.getAboutUs()
    }

    fun getAboutUsDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return documentsRepository.getAboutUsDataLoadState()
    }

    fun loadAboutUs() {
        documentsRepository.loadAboutUs()
    }

    /**
     * Same pattern as getAboutUs: a snapshot read, not observable.
     */
    fun getPrivacyAndPolicies(): Document {
        return documentsRepository.getPrivacyAndPolicies()
    }

    fun getPrivacyAndPoliciesDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return documentsRepository.getPrivacyAndPoliciesDataLoadState()
    }

    fun loadPrivacyAndPolicies() {
        documentsRepository.loadPrivacyAndPolicies()
    }

    /**
     * Same pattern as getAboutUs: a snapshot read, not observable.
     */
    fun getTermsAndConditions(): Document {
        return documentsRepository.getTermsAndConditions()
    }

    fun getTermsAndConditionsDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return documentsRepository.getTermsAndConditionsDataLoadState()
    }

    fun loadTermsAndConditions() {
        documentsRepository.loadTermsAndConditions()
    }
}
