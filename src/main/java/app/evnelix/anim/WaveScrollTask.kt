/*
 * Rotates view.bodyWaveList by one, moving the last element to the front, then redraws and reposts
 * itself after view.duration.
 */
package app.evnelix.anim

import me.xfans.lib.voicewaveview.VoiceWaveView

class WaveScrollTask(val view: VoiceWaveView) : Runnable {
  override fun run() {
    view.bodyWaveList.addFirst(view.bodyWaveList.pollLast())
    view.invalidate()
    view.valHandler.postDelayed(this, view.duration)
  }
}
