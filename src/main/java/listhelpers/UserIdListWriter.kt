package listhelpers

import android.os.Parcel
import com.vk.dto.common.id.UserId

object UserIdListWriter {
    /**
     * Writes the number of ids; the caller writes the returned ids as parcelables.
     */
    fun write(ids: List<UserId>, parcel: Parcel): List<UserId> {
        parcel.writeInt(ids.size)
        return ids
    }
}
