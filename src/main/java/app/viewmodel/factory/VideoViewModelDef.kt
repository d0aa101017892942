package app.viewmodel.factory

import com.galverex.chat.viewmodel.VideoViewModel

/**
 * VideoViewModel definition
 */
object VideoViewModelDef : Function2<lf.b_2, if_.a_2, VideoViewModel> {
    override fun invoke(p1: lf.b_2, p2: if_.a_2): VideoViewModel {
        return VideoViewModel()
    }
}
