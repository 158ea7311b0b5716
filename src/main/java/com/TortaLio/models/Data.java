/*
 * Gson model for one item of a server answer, read directly as GeneralResponse's data or as an
 * entry of GeneralResponsedata's list. Each call fills only the keys it sends, so an object from
 * the login call carries only the cust fields and mobile, while one from the design calls carries
 * the name, price, image and list fields. Values are mapped by their SerializedName keys; Expose
 * only matters to a Gson built to require it, and APIManager's converter uses a default Gson.
 */
package com.TortaLio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One item of a response. Each call fills only the fields it sends, so the others stay null.
 */
public class Data {

    /**
     * Every scalar here, ids and prices included, is held as a String, so a caller needing a
     * number parses it itself.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("fav")
    @Expose
    private String fav;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Login hands this to SharePref.Get_Profile_Data together with the username and email.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * The three cust fields are what Login reads from a successful login answer and saves through
     * SharePref.Login_Data.
     */
    @SerializedName("cust_id")
    @Expose
    private String custId;
    @SerializedName("cust_username")
    @Expose
    private String custUsername;
    @SerializedName("cust_email")
    @Expose
    private String custEmail;
    @SerializedName("p_min_size")
    @Expose
    private String pMinSize;
    @SerializedName("price_wz_supervision")
    @Expose
    private String priceWzSupervision;
    @SerializedName("deposit_percentage")
    @Expose
    private String depositPercentage;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("view_image")
    @Expose
    private String viewImage;
    /**
     * List fields start null and stay null when the key is absent, so a reader checks for null
     * before iterating.
     */
    @SerializedName("design_image")
    @Expose
    private List<String> designImage = null;
    /**
     * Each entry pairs a style id with its display name.
     */
    @SerializedName("style_array")
    @Expose
    private List<StyleArray> styleArray = null;
    @SerializedName("include_img")
    @Expose
    private List<IncludeImg> includeImg = null;
    @SerializedName("meetin_id")
    @Expose
    private String meetinId;
    /**
     * A single URL here, whereas the appointments designs call reads the same key as a list
     * through getneraldesign.Datum.
     */
    @SerializedName("design_img")
    @Expose
    private String designImg;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("pay_amount")
    @Expose
    private String payAmount;
    @SerializedName("total_price")
    @Expose
    private String totalPrice;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("feature_img")
    @Expose
    private String featureImg;
    @SerializedName("materials_pdf")
    @Expose
    private List<String> materialsPdf = null;

    /**
     * Getters only: Gson sets the fields by reflection, and nothing in this class changes them
     * afterwards.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getFav() {
        return fav;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCustId() {
        return custId;
    }

    public String getCustUsername() {
        return custUsername;
    }

    public String getCustEmail() {
        return custEmail;
    }

    public String getPMinSize() {
        return pMinSize;
    }

    public String getPriceWzSupervision() {
        return priceWzSupervision;
    }

    public String getDepositPercentage() {
        return depositPercentage;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getViewImage() {
        return viewImage;
    }

    public List<String> getDesignImage() {
        return designImage;
    }

    public List<StyleArray> getStyleArray() {
        return styleArray;
    }

    public List<IncludeImg> getIncludeImg() {
        return includeImg;
    }

    public String getMeetinId() {
        return meetinId;
    }

    public String getDesignImg() {
        return designImg;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getArea() {
        return area;
    }

    public String getFeatureImg() {
        return featureImg;
    }

    public List<String> getMaterialsPdf() {
        return materialsPdf;
    }
}
