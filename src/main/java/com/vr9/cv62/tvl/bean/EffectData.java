/*
 * Builds the display data for one filter effect. Given an EffectType, the constructor fills in an
 * upper-case display name and a list of four drawable resource ids used as preview images.
 * initData maps each enum constant to its name and images in one switch, and the setters can later
 * replace any of the three fields. OLD_TIME_1 and OLD_TIME_2 share the name "OLD TIME" and differ
 * only in their preview drawables, so the name alone does not identify an effect.
 */
package com.vr9.cv62.tvl.bean;

import com.vr9.cv62.tvl.R;

import java.util.ArrayList;
import java.util.List;

public class EffectData {
  /**
   * Set first by the constructor. Changing it later through setEffectType does not rebuild
   * effectName or previewResIdList.
   */
  public EffectType effectType;
  /**
   * Stays null if the type reaches the default branch of initData.
   */
  public String effectName;
  /**
   * Every handled type gets exactly four entries, in the order _1 to _4. An unhandled type gets an
   * empty list.
   */
  public List<Integer> previewResIdList;

  /**
   * A null effectType makes the switch in initData throw NullPointerException, because switching
   * on an enum dereferences it.
   */
  public EffectData(EffectType effectType) {
    this.effectType = effectType;
    initData();
  }

  /**
   * Allocates a fresh list before the switch, so each run starts empty and appends exactly four
   * ids; a second run would not duplicate entries.
   */
  private void initData() {
    previewResIdList = new ArrayList<>();
    // Each case sets the name, appends four ids, then breaks. Without a break, a case would fall
    // into the next one and append its four images too, leaving eight.
    switch (effectType) {
      case FRENCH:
        effectName = "FRENCH";
        previewResIdList.add(R.drawable.preview_french_1);
        previewResIdList.add(R.drawable.preview_french_2);
        previewResIdList.add(R.drawable.preview_french_3);
        previewResIdList.add(R.drawable.preview_french_4);
        break;
      case CHILDHOOD:
        effectName = "CHILDHOOD";
        previewResIdList.add(R.drawable.preview_childhood_1);
        previewResIdList.add(R.drawable.preview_childhood_2);
        previewResIdList.add(R.drawable.preview_childhood_3);
        previewResIdList.add(R.drawable.preview_childhood_4);
        break;
      // An underscore in the constant becomes a space in the label, so LIFE_STYLE shows as LIFE
      // STYLE.
      case LIFE_STYLE:
        effectName = "LIFE STYLE";
        previewResIdList.add(R.drawable.preview_life_style_1);
        previewResIdList.add(R.drawable.preview_life_style_2);
        previewResIdList.add(R.drawable.preview_life_style_3);
        previewResIdList.add(R.drawable.preview_life_style_4);
        break;
      case SIMPLICITY:
        effectName = "SIMPLICITY";
        previewResIdList.add(R.drawable.preview_simplicity_1);
        previewResIdList.add(R.drawable.preview_simplicity_2);
        previewResIdList.add(R.drawable.preview_simplicity_3);
        previewResIdList.add(R.drawable.preview_simplicity_4);
        break;
      case PURPLE:
        effectName = "PURPLE";
        previewResIdList.add(R.drawable.preview_purple_1);
        previewResIdList.add(R.drawable.preview_purple_2);
        previewResIdList.add(R.drawable.preview_purple_3);
        previewResIdList.add(R.drawable.preview_purple_4);
        break;
      case DIARY:
        effectName = "DIARY";
        previewResIdList.add(R.drawable.preview_diary_1);
        previewResIdList.add(R.drawable.preview_diary_2);
        previewResIdList.add(R.drawable.preview_diary_3);
        previewResIdList.add(R.drawable.preview_diary_4);
        break;
      case GREEN:
        effectName = "GREEN";
        previewResIdList.add(R.drawable.preview_green_1);
        previewResIdList.add(R.drawable.preview_green_2);
        previewResIdList.add(R.drawable.preview_green_3);
        previewResIdList.add(R.drawable.preview_green_4);
        break;
      // OLD_TIME_1 and OLD_TIME_2 both produce the label OLD TIME. Only the preview images,
      // old_time_one versus old_time_two, tell them apart.
      case OLD_TIME_1:
        effectName = "OLD TIME";
        previewResIdList.add(R.drawable.preview_old_time_one_1);
        previewResIdList.add(R.drawable.preview_old_time_one_2);
        previewResIdList.add(R.drawable.preview_old_time_one_3);
        previewResIdList.add(R.drawable.preview_old_time_one_4);
        break;
      case POLAROID:
        effectName = "POLAROID";
        previewResIdList.add(R.drawable.preview_polaroid_1);
        previewResIdList.add(R.drawable.preview_polaroid_2);
        previewResIdList.add(R.drawable.preview_polaroid_3);
        previewResIdList.add(R.drawable.preview_polaroid_4);
        break;
      case OH_WOW:
        effectName = "OH WOW";
        previewResIdList.add(R.drawable.preview_oh_wow_1);
        previewResIdList.add(R.drawable.preview_oh_wow_2);
        previewResIdList.add(R.drawable.preview_oh_wow_3);
        previewResIdList.add(R.drawable.preview_oh_wow_4);
        break;
      case FILM:
        effectName = "FILM";
        previewResIdList.add(R.drawable.preview_film_1);
        previewResIdList.add(R.drawable.preview_film_2);
        previewResIdList.add(R.drawable.preview_film_3);
        previewResIdList.add(R.drawable.preview_film_4);
        break;
      case LEICA:
        effectName = "LEICA";
        previewResIdList.add(R.drawable.preview_leica_1);
        previewResIdList.add(R.drawable.preview_leica_2);
        previewResIdList.add(R.drawable.preview_leica_3);
        previewResIdList.add(R.drawable.preview_leica_4);
        break;
      case SUNSET:
        effectName = "SUNSET";
        previewResIdList.add(R.drawable.preview_sunset_1);
        previewResIdList.add(R.drawable.preview_sunset_2);
        previewResIdList.add(R.drawable.preview_sunset_3);
        previewResIdList.add(R.drawable.preview_sunset_4);
        break;
      // Same label as OLD_TIME_1; only the old_time_two drawables differ.
      case OLD_TIME_2:
        effectName = "OLD TIME";
        previewResIdList.add(R.drawable.preview_old_time_two_1);
        previewResIdList.add(R.drawable.preview_old_time_two_2);
        previewResIdList.add(R.drawable.preview_old_time_two_3);
        previewResIdList.add(R.drawable.preview_old_time_two_4);
        break;
      case Y2K:
        effectName = "Y2K";
        previewResIdList.add(R.drawable.preview_y2k_1);
        previewResIdList.add(R.drawable.preview_y2k_2);
        previewResIdList.add(R.drawable.preview_y2k_3);
        previewResIdList.add(R.drawable.preview_y2k_4);
        break;
      // The label reverses the constant name, so OH_90 shows as 90 OH!.
      case OH_90:
        effectName = "90 OH!";
        previewResIdList.add(R.drawable.preview_oh_90_1);
        previewResIdList.add(R.drawable.preview_oh_90_2);
        previewResIdList.add(R.drawable.preview_oh_90_3);
        previewResIdList.add(R.drawable.preview_oh_90_4);
        break;
      // SIKE comes before SUCKER here although the enum declares SUCKER first. Cases match by
      // constant, so their order does not change the result.
      case SIKE:
        effectName = "SIKE";
        previewResIdList.add(R.drawable.preview_sike_1);
        previewResIdList.add(R.drawable.preview_sike_2);
        previewResIdList.add(R.drawable.preview_sike_3);
        previewResIdList.add(R.drawable.preview_sike_4);
        break;
      case FUTURE:
        effectName = "FUTURE";
        previewResIdList.add(R.drawable.preview_future_1);
        previewResIdList.add(R.drawable.preview_future_2);
        previewResIdList.add(R.drawable.preview_future_3);
        previewResIdList.add(R.drawable.preview_future_4);
        break;
      case SUCKER:
        effectName = "SUCKER";
        previewResIdList.add(R.drawable.preview_sucker_1);
        previewResIdList.add(R.drawable.preview_sucker_2);
        previewResIdList.add(R.drawable.preview_sucker_3);
        previewResIdList.add(R.drawable.preview_sucker_4);
        break;
      case LIGHTS:
        effectName = "LIGHTS";
        previewResIdList.add(R.drawable.preview_lights_1);
        previewResIdList.add(R.drawable.preview_lights_2);
        previewResIdList.add(R.drawable.preview_lights_3);
        previewResIdList.add(R.drawable.preview_lights_4);
        break;
      case NEW_LOOK:
        effectName = "NEW LOOK";
        previewResIdList.add(R.drawable.preview_new_look_1);
        previewResIdList.add(R.drawable.preview_new_look_2);
        previewResIdList.add(R.drawable.preview_new_look_3);
        previewResIdList.add(R.drawable.preview_new_look_4);
        break;
      case TODAY:
        effectName = "TODAY";
        previewResIdList.add(R.drawable.preview_today_1);
        previewResIdList.add(R.drawable.preview_today_2);
        previewResIdList.add(R.drawable.preview_today_3);
        previewResIdList.add(R.drawable.preview_today_4);
        break;
      case OOTD:
        effectName = "OOTD";
        previewResIdList.add(R.drawable.preview_ootd_1);
        previewResIdList.add(R.drawable.preview_ootd_2);
        previewResIdList.add(R.drawable.preview_ootd_3);
        previewResIdList.add(R.drawable.preview_ootd_4);
        break;
      case HAPPY:
        effectName = "HAPPY";
        previewResIdList.add(R.drawable.preview_happy_1);
        previewResIdList.add(R.drawable.preview_happy_2);
        previewResIdList.add(R.drawable.preview_happy_3);
        previewResIdList.add(R.drawable.preview_happy_4);
        break;
      case NICE_DAY:
        effectName = "NICE DAY";
        previewResIdList.add(R.drawable.preview_nice_day_1);
        previewResIdList.add(R.drawable.preview_nice_day_2);
        previewResIdList.add(R.drawable.preview_nice_day_3);
        previewResIdList.add(R.drawable.preview_nice_day_4);
        break;
      case ICE_CREAM:
        effectName = "ICE CREAM";
        previewResIdList.add(R.drawable.preview_ice_cream_1);
        previewResIdList.add(R.drawable.preview_ice_cream_2);
        previewResIdList.add(R.drawable.preview_ice_cream_3);
        previewResIdList.add(R.drawable.preview_ice_cream_4);
        break;
      case SUMMER:
        effectName = "SUMMER";
        previewResIdList.add(R.drawable.preview_summer_1);
        previewResIdList.add(R.drawable.preview_summer_2);
        previewResIdList.add(R.drawable.preview_summer_3);
        previewResIdList.add(R.drawable.preview_summer_4);
        break;
      // Reached only by an EffectType constant that has no case here. effectName then stays null
      // and previewResIdList stays empty.
      default:
        break;
    }
  }

  public EffectType getEffectType() {
    return effectType;
  }

  /**
   * Replaces only the type field. The name and preview list keep the values built for the earlier
   * type.
   */
  public void setEffectType(EffectType effectType) {
    this.effectType = effectType;
  }

  public String getEffectName() {
    return effectName;
  }

  public void setEffectName(String effectName) {
    this.effectName = effectName;
  }

  /**
   * Returns the list itself, so a caller that adds or removes ids changes this object's previews.
   */
  public List<Integer> getPreviewResIdList() {
    return previewResIdList;
  }

  /**
   * Stores the given list reference without copying it, so later changes to that list show through
   * getPreviewResIdList.
   */
  public void setPreviewResIdList(List<Integer> previewResIdList) {
    this.previewResIdList = previewResIdList;
  }
}
