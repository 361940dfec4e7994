/*
 * Lists the user's notifications and brings one of four panels into view (list, loading, empty or
 * no connection), depending on network state and the view model's load result. onCreate inflates
 * the binding and calls init, which wires the views, builds the view model and adapter, shows the
 * loading panel and then calls loadNotiList. When no network is detected the request is never made
 * and the no-connection panel is shown. Tapping an item passes its id to
 * goToNotificationReaderActivity, and a launch with the "from noti" extra makes back go to
 * HomeActivity instead of the previous screen.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.NotificationAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.Noti
import com.velbeno.mizzimaapp.databinding.ActivityNotificationListBinding
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.viewmodel.UserProfileViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt

class NotificationActivity:BaseActivity() {
    private lateinit var binding: ActivityNotificationListBinding
    private lateinit var rvNoti: RecyclerView
    private lateinit var emptyNotificationHoler: ConstraintLayout
    private lateinit var loadingHolder: ConstraintLayout
    private lateinit var noConnectionHolder: LinearLayout
    private lateinit var notiAdapter: NotificationAdapter
    private lateinit var userProfileViewModel: UserProfileViewModel
    /**
     * Holds the last loaded list with null entries dropped, and stays empty until the first LOADED
     * state.
     */
    private var notiList = listOf<Noti>()
    /**
     * True when the launching intent set the "from noti" extra, and it decides where back
     * navigation goes.
     */
    private var fromNoti = false
    /**
     * Starts the load and then observes its state: LOADED fills the adapter and shows the list,
     * while FAILED and any other state show the empty panel.
     */
    private fun loadNotiList(){
        if(NetworkUtils.isNetworkConnected(this)){
            userProfileViewModel.loadNotiList()
            userProfileViewModel.notiListDataLoadStateObservable.observe(this) {
                when (it) {
                    DataLoadState.LOADED -> {
                        // orEmpty and then filterNotNull turn a null list into an empty one and,
                        // for example, turn [a, null, b] into [a, b].
                        notiList = userProfileViewModel.notiList.orEmpty().filterNotNull()
                        notiAdapter.setData(notiList)
                        showNotiList()
                    }
                    DataLoadState.FAILED -> {
                        showEmptyNotiList()
                    }
                    else -> {
                        showEmptyNotiList()
                    }
                }
            }
        }else{
            showNoConnection()
        }
    }
    /**
     * Each show function makes one panel visible and sets the other three to GONE, so only one
     * state is on screen at a time.
     */
    private fun showEmptyNotiList(){
        rvNoti.visibility = View.GONE
        noConnectionHolder.visibility = View.GONE
        loadingHolder.visibility = View.GONE
        emptyNotificationHoler.visibility = View.VISIBLE
    }
    private fun showLoading(){
        rvNoti.visibility = View.GONE
        noConnectionHolder.visibility = View.GONE
        loadingHolder.visibility = View.VISIBLE
        emptyNotificationHoler.visibility = View.GONE
    }
    private fun showNoConnection(){
        rvNoti.visibility = View.GONE
        noConnectionHolder.visibility = View.VISIBLE
        loadingHolder.visibility = View.GONE
        emptyNotificationHoler.visibility = View.GONE
    }
    private fun showNotiList(){
        rvNoti.visibility = View.VISIBLE
        noConnectionHolder.visibility = View.GONE
        loadingHolder.visibility = View.GONE
        emptyNotificationHoler.visibility = View.GONE
    }
    fun init(){
        rvNoti = binding.rvNotification
        emptyNotificationHoler = binding.emptyNotificationHolder.emptyNotificationHolder
        loadingHolder = binding.loadingHolder.loadingHolder
        noConnectionHolder = binding.noConnectionHolder.noConnectionHolder
        fromNoti = intent.getBooleanExtra("from noti", false)

        // ViewModelProvider returns its instance through a factory built around a view model that
        // is constructed here with this activity.
        userProfileViewModel = ViewModelProvider(this, ViewModelExt.createFactory(UserProfileViewModel(this)))
            .get(UserProfileViewModel::class.java)

        notiAdapter = NotificationAdapter(this, object : NotificationAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, item: Noti, v: View?) {
                goToNotificationReaderActivity(item.id)
            }
        })

        rvNoti.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvNoti.adapter = notiAdapter

        // The loading panel is shown before the request, so it stays up until the observer reports
        // a state.
        showLoading()
        loadNotiList()

        binding.btnBack.setOnClickListener {
            if(fromNoti){
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }else{
                onBackPressed()
            }
        }
    }

    /**
     * When opened from a notification, this starts HomeActivity and finishes this activity.
     */
    override fun onBackPressed() {
        if(fromNoti){
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }else{
            super.onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(R.color.colorSurface)
        binding = ActivityNotificationListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
    }
}
