package app.evnelix.anim

import me.xfans.lib.voicewaveview.EvneLixView

class WaveScrollTask(val view: EvneLixView) : Runnable {
  override fun run() {
    // Moves the last wave to the front, rotating the list once per frame.
    view.bodyWaveList.addFirst(view.bodyWaveList.pollLast())
    view.invalidate()
    // Reschedules itself, so the animation runs until this callback is removed.
    view.m.postDelayed(this, view.duration)
  }
}
