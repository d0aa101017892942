package app.chat.send

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import lanriRio.LanriRio

/**
 * The audio of a call: the microphone is read in PCM frames and sent to the peer through the core,
 * and the peer's frames (newAudioData) are played on audioTrack. audioRecord is only usable (state
 * STATE_INITIALIZED) once initAudio ran with the record permission.
 */
object AudioPipe {
    private const val SAMPLE_RATE = 16000

    private val recordBufferSize = AudioRecord.getMinBufferSize(
        SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
    ).coerceAtLeast(2048)

    private val trackBufferSize = AudioTrack.getMinBufferSize(
        SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
    ).coerceAtLeast(2048)

    @JvmStatic
    var audioRecord: AudioRecord = newAudioRecord()

    @JvmStatic
    var audioTrack: AudioTrack? = null

    /**
     * Cleared to stop the recording loop.
     */
    @Volatile
    @JvmStatic
    var isRecording: Boolean = false

    /**
     * The scope of the recording loop; cancelled when the call screen closes.
     */
    @JvmStatic
    var scope: CoroutineScope? = null

    private fun newAudioRecord() = AudioRecord(
        MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufferSize
    )

    /**
     * Sets up a fresh recorder and player for a call, in communication mode.
     */
    @JvmStatic
    fun initAudio(context: Context) {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode = AudioManager.MODE_IN_COMMUNICATION
        if (audioRecord.state == AudioRecord.STATE_INITIALIZED) {
            audioRecord.release()
        }
        audioRecord = newAudioRecord()
        audioTrack?.release()
        @Suppress("DEPRECATION")
        audioTrack = AudioTrack(
            AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, trackBufferSize, AudioTrack.MODE_STREAM
        )
    }

    /**
     * Starts reading the microphone and sending each frame to the peer, until isRecording is
     * cleared, the scope is cancelled or the core refuses a frame.
     */
    @JvmStatic
    fun startRecording() {
        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) return
        synchronized(this) {
            isRecording = true
            audioRecord.startRecording()
            val record = audioRecord
            scope?.cancel()
            scope = CoroutineScope(SupervisorJob() + Dispatchers.IO).also {
                it.launch {
                    val buffer = ByteArray(recordBufferSize)
                    try {
                        while (isRecording && isActive) {
                            val read = record.read(buffer, 0, buffer.size)
                            if (read > 0) {
                                LanriRio.sendAudioToPeer(buffer.copyOf(read))
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        synchronized(AudioPipe) {
                            if (scope == null || scope === it) {
                                // The call screen may release the recorder meanwhile, which makes stop throw.
                                if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) runCatching { record.stop() }
                                isRecording = false
                            }
                        }
                    }
                }
            }
        }
    }
}
