/*
 * Holds analytics event names as enum constants, where each constant's name is the event string
 * itself. FireBaseEnum is the allow-list for AnalyticsFireBaseController.OnFirebaseEvent, which
 * compares each constant's toString with the incoming name. Adding a constant therefore enables
 * that event, and renaming one changes what is sent. Guide_GA_Enum lists tutorial checkpoints in
 * step order.
 */
package com.syvitor.sdk.analytics;

public class AnalyticsDefine {
    /*FireBase_argument*/
    public enum FireBaseEnum{
         /**
          * Matching uses exact, case-sensitive String.equals on the constant name, so login
          * matches but Login does not. Constants such as MailboxClick and SneakInto appear here
          * but not in the controller's lists, and only this enum decides what OnFirebaseEvent
          * sends.
          */
         login                  // 用户登录
        ,Level_up
        ,Purchase
        ,MainMission
        ,HuntingList
        ,RegionalLords
        ,BountyTasks
        ,DailyTask                  // 每日任务
        ,ArmedConflicts
        ,BloodBattle
        ,PurchaseWeapon
        ,UpgradeWeapon
        ,RewardVideoClick
        ,RewardVideoFinish
        ,SignReward
        ,AreaReward
        ,EagleEye
        ,TalentReset
        ,Freecash
        ,Freediamond
        ,PurchaseClick
        ,CashPackClick
        ,DiaPackClick
        ,GiftPackClick
        ,PiggybankClick
        ,VIPClick
        ,PackageClick
        ,DailyTasksClick
        ,EnergyBuy
        , Level3Count
        , Level5Count
        , tutorial_step_5_2
        , tutorial_step_12_3
        , Sign1DayReward
        , Sign2DayReward
        , Sign3DayReward
        , Sign4DayReward
        , Sign5DayReward
        , MailboxClick
        , SneakInto
        , CommonReward
        , PassReward
        , PurchasePvpEq
        , UpgradePvpEq
        , UpgradeSeal
        , BasicSupplies
        , AdvancedSupplies
        , ForbiddenSupplies
        , PVPStart

    }
    /* 新手引导设计打点 */
    public enum Guide_GA_Enum{
        /**
         * Names follow tutorial_step_<step>_<substep>, with bare forms like tutorial_step_7 where
         * a step has no substeps, and values() returns them in this declaration order.
         * tutorial_step_5_2 and tutorial_step_12_3 also exist in FireBaseEnum, which is allowed
         * because each enum is its own type.
         */
        AnimationStart
        ,AnimationFinish
        ,tutorial_step_1_1
        ,tutorial_step_1_2
        ,tutorial_step_1_3
        ,tutorial_step_1_4
        ,tutorial_step_1_5
        ,tutorial_step_1_6
        ,tutorial_step_1_7
        ,tutorial_step_1_8
        ,tutorial_step_1_9
        ,tutorial_step_2_1
        ,tutorial_step_2_2
        ,tutorial_step_2_3
        ,tutorial_step_2_4
        ,tutorial_step_2_5
        ,tutorial_step_2_6
        ,tutorial_step_3_1
        ,tutorial_step_3_2
        ,tutorial_step_3_3
        ,tutorial_step_4_1
        ,tutorial_step_4_2
        ,tutorial_step_4_3
        ,tutorial_step_4_4
        , tutorial_step_5_1
        , tutorial_step_5_2
        , tutorial_step_6_1
        , tutorial_step_6_2
        , tutorial_step_7
        , tutorial_step_8
        , tutorial_step_9_1
        , tutorial_step_9_2
        , tutorial_step_9_3
        , tutorial_step_10_1
        , tutorial_step_10_2
        , tutorial_step_11_1
        , tutorial_step_12_1
        , tutorial_step_12_2
        , tutorial_step_12_3
        , tutorial_step_13_1
        , tutorial_step_13_2
        , tutorial_step_14_1
        , tutorial_step_15_1
        , tutorial_step_16_1
        , tutorial_step_16_2
        , tutorial_step_16_3
        , tutorial_step_17_1
        , tutorial_step_17_2
        , tutorial_step_17_3
        , tutorial_step_18_1
        , tutorial_step_18_2
        , tutorial_step_18_3
        , tutorial_step_18_4
        , tutorial_step_18_5
        , tutorial_step_18_6
        , tutorial_step_19_1
        , tutorial_step_19_2
        , tutorial_step_19_3
        , tutorial_step_20_1
        , tutorial_step_20_2
        , tutorial_step_20_3

    }
}
