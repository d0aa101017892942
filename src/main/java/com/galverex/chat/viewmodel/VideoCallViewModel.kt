/*
 * Holds the state, UI commands and LanriRio callbacks of one call screen. Button commands mostly
 * fire single-shot events for the activity to act on, while callCommand (StartCallAction) ends or
 * rejects the call itself. LanriRio calls back into connected, disconnected and the data methods,
 * which use postValue so they can run off the main thread. The static VideoCallActivity.answered
 * flag and the calling field are shared between the callbacks and StartCallAction, and together
 * they decide which path ends the call.
 */
package com.galverex.chat.viewmodel

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import app.chat.send.AudioPipe
import binding.BindingAction
import binding.BindingCommand
import app.chat.actions.VideoCallRecordJob
import app.chat.actions.VideoCallStarter
import lanriRio.CallBack
import lanriRio.LanriRio
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.VideoCallActivity
import com.galverex.chat.utils.WalletHelper
import com.melsarix.android.lib.base.BaseViewModel
import app.video.codec.VideoCodec
import encode.VideoEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.SingleEventLiveData
import app.chat.bridge.ChatService

class VideoCallViewModel : BaseViewModel(), CallBack {
    //是主叫还是被叫
    val isCaller = MutableLiveData(false)
    /**
     * Read with !! when the invite is sent, so it must stay non-null.
     */
    val isVideo = MutableLiveData(false)

    /**
     * Passed with !! to ChatService.rejectCall when an unanswered call is ended.
     */
    val callId = MutableLiveData("")

    //地址
    @JvmField
    val address = MutableLiveData("")

    //备注名+私聊+群聊
    @JvmField
    val subtitle = MutableLiveData("")

    //提示
    val hintText =
        MutableLiveData(
            AppContextHolder.application.getString(
                R.string.inviting_to_conversation
            )
        )

    //连接中
    val statusText =
        MutableLiveData(
            AppContextHolder.application.getString(
                R.string.connecting
            )
        )

    // The names VideoCallBindingImpl reads: the hint line and the status / call-time line.
    @JvmField
    val hint: MutableLiveData<String> = hintText
    /**
     * Same object as statusText, so a write through either name reaches both.
     */
    @JvmField
    val askText: MutableLiveData<String> = statusText
    val hangUpEvent = SingleEventLiveData<Any>()
    val answerEvent = SingleEventLiveData<Any>()

    //免提
    val speakerEvent = SingleEventLiveData<Any>()

    //静音
    val muteEvent = SingleEventLiveData<Any>()

    /**
     * Plain MutableLiveData, so the last posted value stays and is delivered again to any new
     * observer.
     */
    val connectedEvent = MutableLiveData<Any>()
    val disconnectedEvent = MutableLiveData<Any>()
    val callStartEvent = SingleEventLiveData<Any>()

    @JvmField
    val avatar =
        MutableLiveData(
            AppCompatResources.getDrawable(
                AppContextHolder.application, R.drawable.default_contact_announcement
            )
        )

    @JvmField
    val answerCommand = BindingCommand<Any>(BindingAction {
        answerEvent.value = null
    })

    @JvmField
    val offerCommand = BindingCommand<Any>(BindingAction {
        // The launched Job is kept in jobs, and VideoCallStarter gets this view model as context.
        jobs.add(viewModelScope.launch {
            VideoCallStarter(
                context = this@VideoCallViewModel
            )
        })
    })

    @JvmField
    val muteCommand = BindingCommand<Any>(BindingAction {
        muteEvent.value = null
    })
    /**
     * Also reached as busyCommand and from offerCreated's failure path.
     */
    @JvmField
    val callCommand = BindingCommand<Any>(StartCallAction(
        viewModel = this
    ))

    @JvmField
    val speakerCommand = BindingCommand<Any>(BindingAction {
        speakerEvent.value = null
    })

    @JvmField
    val hangUpCommand = BindingCommand<Any>(BindingAction {
        hangUpEvent.value = null
    })

    // The names VideoCallBindingImpl reads these commands and lines by.
    @JvmField
    val rightCommand: BindingCommand<Any> = speakerCommand
    @JvmField
    val handshakeCommand: BindingCommand<Any> = hangUpCommand
    @JvmField
    val busyCommand: BindingCommand<Any> = callCommand
    @JvmField
    val name: MutableLiveData<String> = address
    @JvmField
    val info: MutableLiveData<String> = subtitle

    lateinit var encoder: VideoEncoder
    /**
     * Must be assigned before the first newVideoData, or reading this lateinit throws.
     */
    lateinit var decode: VideoCodec

    // The decoder as VideoCallActivity names it (the same one)
    var decoder: VideoCodec
        get() = decode
        set(value) {
            decode = value
        }

    /**
     * Set by StartCallAction so the disconnected callback that follows a local hang-up does
     * nothing.
     */
    var calling = false
    /**
     * Stays 0 until connected sets the epoch time in milliseconds.
     */
    var connectTime = 0L

    // The call's start as CallDurationTask reads it
    val callStartTime: Long
        get() = connectTime

    override fun connected() {
        VideoCallActivity.answered = true
        connectTime = System.currentTimeMillis()
        connectedEvent.postValue(Any())
        // The call screen shows the answered call (controls, running duration) on both sides.
        answerEvent.postValue(Any())
        // With no audioTrack, play is skipped but recording still starts.
        AudioPipe.audioTrack?.play()
        AudioPipe.startRecording()
    }


    override fun disconnected() {
        println("==========disconnected============")
        // StartCallAction already launches the record job and posts disconnectedEvent, so this
        // avoids doing both twice.
        if (calling) {
            return
        }
        // A remote disconnect before the call was answered posts nothing.
        if (VideoCallActivity.answered) {
            VideoCallActivity.answered = false
            viewModelScope.launch {
                VideoCallRecordJob(
                    context = this@VideoCallViewModel
                )
            }
            disconnectedEvent.postValue(Any())
        }
    }

    override fun newAudioData(bs: ByteArray?) {
        // A null buffer is dropped.
        val bs = bs ?: return
        AudioPipe.audioTrack?.write(bs, 0, bs.size)
    }

    override fun newVideoData(timestamp: Long, data: ByteArray?) {
        decode.decode(data)
    }


    override fun offerCreated(sdp: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // When isCaller is true, from is the peer address and to is the own wallet;
                // otherwise from is the own wallet and to is the peer address.
                var from = WalletHelper.getWalletAddress()
                var to = address.value!!
                if (isCaller.value == true) {
                    from = address.value!!
                    to = WalletHelper.getWalletAddress()
                }
                try {
                    // The SDP returned by the server is given to setAnswerForOffer.
                    val realOfferSdp = LanriRio.invitePhoneCall(
                        ChatService.serverAddress,
                        sdp,
                        to,
                        from,
                        isVideo.value!!,
                        isCaller.value == true
                    )
                    LanriRio.setAnswerForOffer(realOfferSdp)
                } catch (e: Throwable) {
                   // Any failure of the invite ends the call through StartCallAction.
                   withContext(Dispatchers.Main) { callCommand.execute() }
                }
            }
        }
    }

    override fun answerCreated(answer: String) {

    }

    class StartCallAction constructor(private val viewModel: VideoCallViewModel) :
        BindingAction {
        override fun call() {
            // Set first, so disconnected callbacks caused by ending the call below return early.
            viewModel.calling = true
            viewModel.viewModelScope.launch {
                VideoCallRecordJob(
                    context = viewModel
                )
            }
            viewModel.callStartEvent.value = null
            // The peer address, unless isCaller is true, in which case the own wallet address is
            // used.
            var to = viewModel.address.value!!
            if (viewModel.isCaller.value == true) {
                to = WalletHelper.getWalletAddress()
            }
            viewModel.viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // An answered call is ended via LanriRio; an unanswered one is rejected
                    // through ChatService with callId, to and isCaller.
                    if (VideoCallActivity.answered) {
                        LanriRio.endCallByController()
                    } else {
                        ChatService.rejectCall(
                            viewModel.callId.value!!,
                            to,
                            viewModel.isCaller.value!!
                        )
                    }
                    // Cleared once the call is ended, so an answered call is hung up above.
                    VideoCallActivity.answered = false
                    // postValue, because this runs on the IO dispatcher.
                    viewModel.disconnectedEvent.postValue(Any())
                }
            }
        }
    }
}
