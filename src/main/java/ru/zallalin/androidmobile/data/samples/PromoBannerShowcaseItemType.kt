/*
 * Lists promo banner kinds, each with a fixed integer id from 0 through 12; parceling stores the
 * constant's name, not its id.
 */
package ru.zallalin.androidmobile.data.samples

enum class PromoBannerShowcaseItemType(val id: Int) {

    ChannelAutoplay(0),
    Link(1),
    Trailer(2),
    ProductFavourite(3),
    ChildProfile(4),
    MainLine(5),
    ProductAutoplay(6),
    Product(7),
    Channel(8),
    Collection(9),
    Tvselection(10),
    CreateChildProfile(11),
    Unknown(12)
}
