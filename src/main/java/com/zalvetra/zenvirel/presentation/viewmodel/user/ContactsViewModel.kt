/*
 * Exposes the contact operations of ContactsUseCase to the UI as LiveData streams of Response
 * states: remote fetch, search, token lookup, Google and Outlook token saving and deleting, and
 * contact deletion. Most methods post Loading, subscribe to the matching use case call, and post
 * Success or Failure, with errors mapped by handleError. Their subscriptions go into the
 * disposables inherited from BaseViewModel. Search works differently: queries go into a
 * PublishSubject whose pipeline is built once in init and posts to searchContactsListener. Each
 * operation reuses one LiveData field, so repeated calls emit into the same stream.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalvetra.zenvirel.domain.usecases.user.contacts.ContactsUseCase
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.contacts.Contacts
import com.zalvetra.zenvirel.model.remote.contacts.GoogleSaveTokenRequest
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest
import com.zalvetra.zenvirel.presentation.common.BaseViewModel
import com.zalvetra.zenvirel.presentation.state.Response
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class ContactsViewModel(
    private val contactsUseCase: ContactsUseCase,
    private val gson: Gson
) : BaseViewModel(gson) {

    /**
     * Private and handed out as read-only LiveData by getContactsFromRemote, which returns this
     * same instance on every call.
     */
    private val getContactsFromServerListener: MutableLiveData<Response<Boolean>> =
        MutableLiveData()
    /**
     * Written only by the search pipeline; searchContacts returns nothing, so callers observe this
     * field directly.
     */
    val searchContactsListener: MutableLiveData<Response<Contacts>> = MutableLiveData()

    /**
     * Gets Loading, then Success or Failure, from getContactTokens, which returns nothing, so
     * callers observe this field.
     */
    val getContactTokensListener: MutableLiveData<Response<ContactTokenDetails>> =
        MutableLiveData()

    /**
     * Each operation has its own stream, so observers of one operation never see another's states.
     */
    private val saveOutLookTokenListener: MutableLiveData<Response<Boolean>> = MutableLiveData()
    private val saveGoogleTokenListener: MutableLiveData<Response<Boolean>> = MutableLiveData()
    private val deleteGoogleTokenListener: MutableLiveData<Response<Boolean>> = MutableLiveData()
    private val deleteOutlookTokenListener: MutableLiveData<Response<Boolean>> = MutableLiveData()
    private val deleteContactsByTypeListener: MutableLiveData<Response<Boolean>> = MutableLiveData()
    private val deleteAllContactsListener: MutableLiveData<Response<Boolean>> = MutableLiveData()

    /**
     * Must be declared above the init block, because Kotlin runs property initializers and init
     * blocks in source order, and configureAutoComplete would otherwise subscribe to a field not
     * yet assigned.
     */
    private val searchContactsSubject = PublishSubject.create<String>()

    init {
        configureAutoComplete()
    }

    // Debounces typed queries and only keeps results of the latest search
    private fun configureAutoComplete() {

        // Typing "a", "an", "ann" less than 700 ms apart gives one search for "ann". A repeat of
        // the previous settled query is dropped, and switchMap disposes an older search when a
        // newer query arrives.
        disposables.add(
            searchContactsSubject
                .debounce(700, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap {
                    // A failed search posts Failure and then ends as an empty stream, so the outer
                    // chain keeps running and later queries still search; letting the error
                    // through would end the pipeline for good.
                    contactsUseCase.searchContacts(it)
                        .doOnError { e -> searchContactsListener.postValue(Response.Failure(handleError(e))) }
                        .onErrorResumeNext(Observable.empty())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        searchContactsListener.postValue(Response.Success(it))
                    }, {
                        // Only errors from outside the inner searches reach this handler, and
                        // after it the pipeline is terminated, so later searchContacts calls
                        // produce nothing.
                        searchContactsListener.postValue(Response.Failure(handleError(it)))
                    })
        )
    }

    /**
     * Loading is posted in doOnSubscribe, when the request is subscribed, rather than before
     * subscribing as the other methods do.
     */
    fun getContactTokens() {
        disposables.add(contactsUseCase.getContactTokens()
            .doOnSubscribe {
                getContactTokensListener.postValue(Response.Loading())
            }
            .subscribe({
                getContactTokensListener.postValue(Response.Success(it))
            }, {
                getContactTokensListener.postValue(Response.Failure(handleError(it)))
            })
        )
    }

    /**
     * Loading is posted before the request starts; any value the use case emits is ignored and
     * success is always reported as true.
     */
    fun getContactsFromRemote(): LiveData<Response<Boolean>> {
        getContactsFromServerListener.postValue(Response.Loading())

        disposables.add(
            contactsUseCase.getContactsFromRemote()
                .subscribe({
                    getContactsFromServerListener.postValue(Response.Success(true))
                }, {
                    getContactsFromServerListener.postValue(Response.Failure(handleError(it)))
                })
        )

        return getContactsFromServerListener
    }

    /**
     * Results arrive asynchronously on searchContactsListener once the query has been unchanged
     * for 700 ms.
     */
    fun searchContacts(query: String) {
        searchContactsSubject.onNext(query)
    }

    /**
     * Success carries the Boolean emitted by the use case, unlike deleteContactsByType and
     * deleteAllUserContacts, which always report true.
     */
    fun saveGoogleToken(request: GoogleSaveTokenRequest): LiveData<Response<Boolean>> {
        saveGoogleTokenListener.postValue(Response.Loading())

        disposables.add(contactsUseCase.saveGoogleToken(request)
            .subscribe({
                saveGoogleTokenListener.postValue(Response.Success(it))
            }, {
                saveGoogleTokenListener.postValue(Response.Failure(handleError(it)))
            }))

        return saveGoogleTokenListener
    }

    fun saveOutlookToken(request: OutlookSaveTokenRequest): LiveData<Response<Boolean>> {
        saveOutLookTokenListener.postValue(Response.Loading())

        disposables.add(contactsUseCase.saveOutlookToken(request)
            .subscribe({
                saveOutLookTokenListener.postValue(Response.Success(it))
            }, {
                saveOutLookTokenListener.postValue(Response.Failure(handleError(it)))
            }))

        return saveOutLookTokenListener
    }

    fun deleteOutlookToken(): LiveData<Response<Boolean>> {
        deleteOutlookTokenListener.postValue(Response.Loading())

        disposables.add(contactsUseCase.deleteOutlookToken()
            .subscribe({
                deleteOutlookTokenListener.postValue(Response.Success(it))
            }, {
                deleteOutlookTokenListener.postValue(Response.Failure(handleError(it)))
            }))

        return deleteOutlookTokenListener
    }

    fun deleteGoogleToken(): LiveData<Response<Boolean>> {
        deleteGoogleTokenListener.postValue(Response.Loading())

        disposables.add(contactsUseCase.deleteGoogleToken()
            .subscribe({
                deleteGoogleTokenListener.postValue(Response.Success(it))
            }, {
                deleteGoogleTokenListener.postValue(Response.Failure(handleError(it)))
            }))

        return deleteGoogleTokenListener
    }

    /**
     * Whatever the use case emits is ignored; any successful completion posts Success(true).
     */
    fun deleteContactsByType(type: ContactType): LiveData<Response<Boolean>> {
        deleteContactsByTypeListener.postValue(Response.Loading())

        disposables.add(contactsUseCase.deleteContactsByType(type)
            .subscribe({
                deleteContactsByTypeListener.postValue(Response.Success(true))
            }, {
                deleteContactsByTypeListener.postValue(Response.Failure(handleError(it)))
            }))

        return deleteContactsByTypeListener
    }

    fun deleteAllUserContacts(): LiveData<Response<Boolean>> {
        deleteAllContactsListener.postValue(Response.Loading())

        disposables.add(contactsUseCase.deleteAllContacts()
            .subscribe({
                deleteAllContactsListener.postValue(Response.Success(true))
            }, {
                deleteAllContactsListener.postValue(Response.Failure(handleError(it)))
            }))

        return deleteAllContactsListener
    }
}
