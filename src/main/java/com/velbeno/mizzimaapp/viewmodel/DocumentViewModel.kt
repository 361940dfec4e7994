/*
 * Gives the UI three documents: about us, privacy and policies, and terms and conditions. Each
 * document comes through the same three members: a load call, a load-state SingleLiveEvent and a
 * getter for the document itself. Every member is a direct pass-through to a DocumentsRepository
 * built from the Context.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.velbeno.mizzimaapp.data.model.Document
import com.velbeno.mizzimaapp.network.repository.DocumentsRepository
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent

class DocumentViewModel(context: Context) : ViewModel() {
    private var documentsRepository: DocumentsRepository = DocumentsRepository(context)

    /**
     * Each document property uses a custom getter, so every read asks the repository again instead
     * of caching a value in this view model, and it returns whatever the repository holds at that
     * moment.
     */
    val aboutUs: Document get() {
        return documentsRepository.getAboutUs()
    }

    val aboutUsDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return documentsRepository.getAboutUsDataLoadState()
    }

    fun loadAboutUs() {
        documentsRepository.loadAboutUs()
    }

    val privacyAndPolicies: Document get() {
        return documentsRepository.getPrivacyAndPolicies()
    }

    val privacyAndPoliciesDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return documentsRepository.getPrivacyAndPoliciesDataLoadState()
    }

    fun loadPrivacyAndPolicies() {
        documentsRepository.loadPrivacyAndPolicies()
    }

    val termsAndConditions: Document get() {
        return documentsRepository.getTermsAndConditions()
    }

    val termsAndConditionsDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return documentsRepository.getTermsAndConditionsDataLoadState()
    }

    fun loadTermsAndConditions() {
        documentsRepository.loadTermsAndConditions()
    }
}
