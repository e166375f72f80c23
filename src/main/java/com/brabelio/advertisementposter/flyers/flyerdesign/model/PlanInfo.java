package com.brabelio.advertisementposter.flyers.flyerdesign.model;

/** A purchase plan of the inapp_plan_nonin setting; selected "1" marks the plan chosen at first. */
public class PlanInfo {
    public String title;
    public String productId;
    public String selected;
}
