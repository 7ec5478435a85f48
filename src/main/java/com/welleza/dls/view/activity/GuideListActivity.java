/*
 * Shows a scrolling list of tip entries chosen by a string extra, and opens a detail screen for
 * the entry the user taps. onCreate reads the extra and builds one of three hard-coded lists. It
 * hands that list to the adapter, which also receives this activity as its click listener, so taps
 * reach onGuideClicked. Each return from the detail screen may advance a counter that decides the
 * flag sent with the next opening, and then calls the rating helper. Leaving by the back key or
 * the toolbar arrow goes through the ad layer, and the screen closes only when onResult runs.
 */
package com.welleza.dls.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.callback.ResultListener;
import app.ads.placement.AdPlacement;
import app.ads.activity.AdActivity;
import app.guide.model.Guide;
import app.guide.adapter.GuideAdapter;
import app.prefs.RateManager;
import app.rating.callback.RateNegativeCallback;
import kotlin.collections.CollectionsKt;

import com.welleza.dls.R;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * List of items of the selected guide.
 */
public final class GuideListActivity extends AdActivity implements GuideAdapter.OnGuideClickListener, ResultListener, RateNegativeCallback {

    /**
     * Set only in onCreate, and only when the action extra is present; otherwise it stays null for
     * the life of the activity. onCreate assigns the guide list to the adapter's public guides
     * field directly, which is why a notifyDataSetChanged call must follow that assignment.
     */
    public GuideAdapter adapter;

    /**
     * Created in onCreate with this activity as its negative-answer callback. onActivityResult
     * uses it on every return, and Android always runs onCreate before delivering a result, so it
     * is set by then.
     */
    public RateManager ratingManager;

    /**
     * Maps a view id to the view found for it. findCachedView creates it on first use rather than
     * at construction. It belongs to this activity instance, so cached views are dropped together
     * with the layout they came from.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Starts at 1, so the first two openings of the detail screen send false and the third sends
     * true: 1 % 3 and 2 % 3 are nonzero, and 3 % 3 is zero. It only grows, by one per qualifying
     * return in onActivityResult. After that the true flag recurs at 6, 9 and so on.
     */
    public int openCount = 1;

    public GuideListActivity() {
        // The layout id goes to the superclass constructor, and the toolbar and list ids looked up
        // in onCreate are expected to exist in that layout.
        super(R.layout.activity_guide_list);
    }

    @Override
    public void onCreate(Bundle state) {
        // The superclass setup must run first, as Android requires, before any view lookup or
        // action bar call below.
        super.onCreate(state);
        // Receives the app's package name as a plain string and this activity as the callback for
        // a negative answer; that callback, onNegative, does nothing here.
        ratingManager = new RateManager(this, "com.welleza.dls", this);
        // The toolbar found in the layout becomes the support action bar. This must happen before
        // getSupportActionBar on the next line, so the bar configured there is this toolbar.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        // Set up the ActionBar, if there is one.
        ActionBar bar = getSupportActionBar();
        // Guarded because getSupportActionBar may return null; without a bar the up-arrow setup is
        // simply skipped.
        if (bar != null) {
            // Shows the up arrow on the toolbar. Pressing it leads to onSupportNavigateUp, which
            // treats it exactly like the back key.
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }
        // Get the selected action item and set the proper list of tips.
        String item = getIntent().getStringExtra("KeyActionName");
        // Without the action extra the method stops here. The list never gets an adapter, so it
        // stays empty, no tap can reach onGuideClicked, and the adapter field stays null.
        if (item == null) return;
        // lifecycleScope is the coroutine scope bound to this activity's lifecycle, so any
        // coroutine the adapter launches in it is cancelled when the activity is destroyed. The
        // second argument registers this activity as the click listener.
        adapter = new GuideAdapter(LifecycleOwnerKt.getLifecycleScope(this), this);
        RecyclerView list = (RecyclerView) findCachedView(R.id.list);
        // Declares that changes to the adapter's content do not change the RecyclerView's own
        // size, so it can skip re-measuring itself when rows are updated.
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached while it has no data yet; the chosen list is only supplied at
        // the end of the method.
        list.setAdapter(adapter);
        // Starts null, but each of the three branches below assigns a list, so it is never null
        // when handed to the adapter.
        List<Guide> guides = null;
        // The extra is compared with the text of string resources, so the caller must send exactly
        // the same resource text. A match selects the ten-entry gameplay list.
        if (item.equals(getString(R.string.action_gameplay))) {
            // Each Guide gets a title, a drawable resource shown with it and the body text, in
            // that order. Arrays.asList returns a fixed-size list, so adding or removing entries
            // later through adapter.guides would throw UnsupportedOperationException.
            guides = Arrays.asList(new Guide("Introduction",
                    R.drawable.introduccion_opt,
                    "Dream League Soccer Game is an engrossing online game where you need to build the best team by recruiting new players, training the team, upgrading your stadium, upgrading your players, and much more. It is a perfect game for those who enjoy playing soccer and with Dream League Soccer Tips it’s even more awesome. The Golden Challenge Cup, as well as other competition in the game, is surely going to keep you hooked to your screens. So, get ready for some amazing time while playing soccer and trying our DLS Guide 2020! However, before you begin playing the game, read this post till the end as it will help in enhancing your gameplay.")
                    , new Guide("Training Mode",
                    R.drawable.trainingmode_opt,
                    "If you want to get a good grip with the control system of the game then you should start by playing the Training Mode. In this mode, you will be able to enhance your skills in shooting, free kicks, saves, penalty shootouts, and much more")
                    , new Guide("Multiplayer Mode",
                    R.drawable.multiplayermode_opt,
                    "In the Multiplayer Mode, you can improve your gaming skills by playing against real humans. You can either play with friends or random opponents as it hardly matters. You cannot earn Coins in this mode, but it certainly is a great way to practice and enhance your skills. So, play as many Multiplayer games as possible because it is the best way to learn different moves from your opponents. Moreover, it can help in improving your multiplayer record on your profile.")
                    , new Guide("Stadium",
                    R.drawable.stadium_opt,
                    "The size of your stadium plays an important role in the game as the bigger its size, the capacity of crowd increases. So, you should upgrade your stadium often. Good amount of crowd will enable you to earn bonus Coins in home matches.")
                    , new Guide("Coins",
                    R.drawable.coins_opt,
                    "Coins are the main currency of the game that helps in buying players in the Transfer Market. You will even require Coins for training your team. You can earn Coins by using our Dream League Soccer Hack, winning matches, completing Achievements, number of goals scored by your players, when your goalkeeper does not concede a goal, etc. Coins can also be acquired by connecting your game to social media sites like Facebook and Twitter. Watching ad videos will let you earn some Coins easily and quickly. The ad videos refresh every two hours, so watch plenty of videos and earn loads of Coins. For each video that you watch, you can earn up to 30 Coins. By completing the gaming objectives, you can earn lots of Coins as soon as the game is over. You will also come across season and career objectives, and by completing them you can earn some more Coins and Points. Playing Tournament Games will let you earn some extra Coins.")
                    , new Guide("Position of the Players",
                    R.drawable.positionoftheplayers_opt,
                    "To achieve success in the match, it is important that all the players of your team are placed in the right positions. To know whether they are in the correct positions, you can check the color of their icon. Green colored icon denotes that the player is placed in the correct position. The red-colored icon shows that the player is not standing in the right place. So, you should consider moving them otherwise they will not perform to the best of their abilities. Yellow-colored icons denote that the player is in a satisfactory position. If you notice several red-colored icons then it is better to change the formation of your team so that you can achieve success in the matches.")
                    , new Guide("Train your Players",
                    R.drawable.trainyourplayers_opt,
                    "Untrained players will not be able to play well in the matches. So, you should train them well. The Player Development Section is the best way to train your players. You need to pay 50 Coins for a single training session. Even though it is expensive; however, it will save you from the headache of transferring your players.")
                    , new Guide("Transfer Market",
                    R.drawable.transfermarket_opt,
                    "Transfer Market is the place where you can sell and buy players. For obvious reasons, you will be able to sell the popular or rare players for a better price as compared to the common ones. If researched well you will be able to get hold of some high stat score players, which will enhance the formation of your team. However if you are too lazy to do that you can simply try Dream league Soccer Cheats 2020.In the beginning, do not sell any of your players until you understand the abilities and skills of each player. Always look for high-quality players that have good skills and do not blindly go for popular players. Try to save lot of Coins in the game so that you can spend well in the Transfer Market. You get what you pay for! So, pay more and acquire better players that would improve your team and make you win the matches.")
                    , new Guide("Shooting",
                    R.drawable.shooting_opt,
                    "Shooting on goal is the most difficult part of the game. To get good control of it, you need to practice extremely well. You should learn the tactics of having good control on the ball and the ability to stop the indicator at a place that is perfect for a goal distance. Playing with lot of energy and strategy will make you succeed in the game. You should always take the ball as close to the goal so that you can shoot well.")
                    , new Guide("Controls of the Game",
                    R.drawable.controlsofthegame_opt,
                    "Controlling the game is a bit difficult, but with a lot of practice, you will be able to get a good knack of it. You can enhance your skills by playing the Training Mode. However, if you start a new game and are unable to control it well then pause it and go to the Settings menu. Then, check the Controls submenu. Over there you will be able to see what each button signifies. Learn them well and then continue with your game.At the time of defending and trying to get back possession of the ball, you should make use of the B button rather than the A button. The A button is usually used to make the player perform a slide tackle, whereas the B button will help in putting pressure on the ball by the player. However, it is advisable to practice well in the Training Mode so that you do not make many mistakes. An untimely slide tackle will result in a yellow card or a warning from the referee.")
            );
        } else if (item.equals(getString(R.string.action_beginner_tips))) {
            // Chosen when the extra matches the beginner-tips string. This list has eleven entries
            // built the same way.
            guides = Arrays.asList(new Guide("The Basics",
                    R.drawable.thebasics_opt,
                    "Anyone who’s played any previous iteration of Dream League Soccer should know this, but if you downloaded the game hoping for an in-depth managerial simulation not unlike the Football Manager series and nothing more, then this might not be the game for you. However, if you want to control every aspect of your team — your roster, tactics, formations, stadium, and especially your players as they’re out there on the pitch, then this is every bit the game you may have been looking for. This is arguably the most central feature of Dream League Soccer 2020 in general — it is as much a football management game as it is a football “action” game, and unlike games like New Star Manager or Champions Manager Mobasaka, you don’t just get to control your team during crucial offensive situations. You’re in charge for all 90 minutes on both offense and defense, which means every good or bad thing that happens on the field on either end is 100 percent on you. Still, that 90 minutes gets sped up considerably without resulting in any unrealistic scores, so at the end of the day, you’ll still be playing a game that’s fast-paced enough not to be boring in terms of the actual football action.The basic controls during matches are just as they were in last year’s version. On offense, tap on the A button for a long pass or goal attempt, B for a short pass or shot, and C for a floater. On defense, A will allow you to make an aggressive tackle/challenge, B an ordinary tackle, and C lets you toggle from one player to the next. On the bottom left side, opposite of the A, B, and C buttons, you’ll see the virtual joystick which allows you to move your players up, down, left, and right.Those who are used to playing management-only soccer games might have a hard time picking things up, but at least things are limited to those three buttons and a total of six functions for offense and defense combined. You also have Training mode as a returning feature — tap on My Club on the main menu, then go to Training, which allows you to practice on both offense and defense. If you’re a returning player (see the next tip) who hasn’t played in a while, or a completely new player, Training is a great way to get a feel for the on-field element of the game.Assuming you haven’t chosen your team captain yet, the best way to do this would be to choose your best player per position depending on the play style you prefer. Forward captains work best if you like to go attacking, while defenders and goalkeepers are great for those into defensive tactics. Make sure you choose well, as you can only choose one out of the five options the game will offer for your team captain!The concept of Dream League Soccer is that all of the world’s top soccer players (the game has a FifPro license, which means you get real-life players) have been redistributed to different fictional clubs, so keep this in mind if you’re thrown off upon seeing two rival players teaming up together on the same club. Also, take it easy if you lose your first game (as a new player — returning players don’t get this perk), as the game will reward you with 1,000 coins after you complete your first game! Doesn’t matter if it’s a win, loss, or draw — that’s Dream League Soccer 2020’s way of getting you started on the right foot!Begginers. Master the controlsOne of the most important thing in Dream League Soccer, just like in any other football simulation game out there is to master the controls and be able to take a good pass, a good cross or a good shot.The control scheme in Dream League Soccer seems to be extremely difficult to master, with shooting and aiming requiring quite a bit of practice.Make sure that you get all that practice as soon as possible, by playing as many matches as you can and always trying to improve. Even if you have way better players, you will still get bad results if you can’t shoot or pass the ball!"),
                    new Guide("Don’t Just Keep Your Eyes On The Ball",
                            R.drawable.dontjustkeepyoureyesontheball_opt,
                            "As we mentioned above, things may be rough during your first few Dream League Soccer 2020 matches – the art of crisp passing and clinical goal scoring cannot be learned overnight, especially if you’ve still got a team of scrubs, save for your captain. But when talking about the basics of offense in this game, it all boils down to keeping your eyes on the ball, and also keeping a close eye out on the players on defense who are trying to strip you off the ball, and making sure there’s an open man to receive your pass."),
                    new Guide("Mix Up Your Offense",
                            R.drawable.mixupyouroffense_opt,
                            "You’ll also need to learn when to hit the A button and the B button – using the A button too much will often result in wild passes and shots that may result in a loss of possession, or the ball going out of bounds, while using the B button too much, or playing it too safe, may often lead to defenders stealing the ball from right under your feet. Don’t neglect the C button as well for those floaters. Double-tapping or swiping right (we personally prefer the former) allows you to perform special moves, such as fancy dribbles, and that could help you throw off your defender. You can also swipe right while the ball is in the air after hitting on the A button, in order for the next offensive player to perform a special move that increases your chances of keeping the ball in your possession."),
                    new Guide("Don’t Be Too Predictable",
                            R.drawable.dontbetoopredictable_opt,
                            "Although you will mostly be facing off against AI opponents in Dream League Soccer 2020, that doesn’t mean you should underestimate the opposition and expect free passes once you become skillful enough with the buttons and the joystick. The AI in this game can be quite smart, and it could detect if you’re using the same tactics all the time and making the same type of passes. As you could end up making careless mistakes by using the A button all the time or quietly lose possession through some rudimentary defensive maneuvers if you keep using B, it’s always a good idea to mix things up, and to throw in some use of the C button as well — floaters might not seem practical in most cases, but they do add to the variety. Likewise, a double-tap or right swipe could further shake up your offense and confuse your opponents, as the allow you to perform special moves."),
                    new Guide("Use The C Button Regularly To Switch Defenders",
                            R.drawable.usethecbuttontegularly_opt,
                            "By default, the game will automatically switch defenders for you, based on who’s closest to the ball. This could result in problems, as the nearest defender to the ball might be trailing behind the opponent who’s in control of it; this could also mean trouble if you’re dealing with an opponent with a particularly high rating. Meanwhile, the defenders being controlled by the AI just stand there, waiting for the action to come their way, even if they have a chance to get in front of an attacking player with the ball and make a challenge for possession. In order to avoid this pitfall, you’ll need to hit on the C button while on defense to switch to another defender whom you feel has a better chance of making a successful challenge and de-possessing the man with the ball.Just like attacking, playing defense may take some getting used to, if you’re used to football management games where you’re in charge of lineups, tactics, and in-game strategies, among other managerial tasks, but not directly controlling the players on the pitch. But that’s what the aforementioned Training feature is for – so you can get the hang of Dream League’s controls and do a better job using them during an actual game."),
                    new Guide("Defense In Dream League Soccer 2020",
                            R.drawable.defenseindreamleaguesoccer2020_opt,
                            "Many say that defense is more important than offense regardless of the sport — in other words, the best offense is a good defense. That too can apply to the video game world, which is why it’s important you, at the very least, prioritize defense as much as you prioritize offense when playing Dream League Soccer 2020. But it’s not the easiest thing to do, due to all the onscreen actions that are required.In last year’s version, it used to be fairly easy to contain the opposing side on the defensive end — keep hitting the C button to toggle from one defender to the next. This was to work around the issues with having the game automatically switch defenders for you, which resulted in AI-controlled defenders on your side being completely useless unless there’s some action nearby. In this year’s version, the game appears to have become smarter, which means tapping repeatedly on the C button will always, instead of some or most of the time, put you in control of whomever defender is closest to the opposing player who has the ball, thereby increasing accountability on your end. With this in mind, you’ll want to actually do something substantial before toggling to the next defender — try running into your opponent, try tackling them, try chasing them down, whatever it takes to regain possession. Yes, it is still possible to regain possession by using the “lazy man’s” style of defense — keep spamming the C button — but in Dream League’s 2020 version, that would be a lucky coincidence more so than ever before."),
                    new Guide("Don’t Be Too Aggressive When Tackling",
                            R.drawable.dontbetooaggressive_opt,
                            "With a perfectly timed slide tackle, you can de-possess your opponent and regain not just possession, but also momentum. But that’s the thing about tackling — it has to be perfectly timed, and not too aggressive, otherwise you get called for a foul, or worse, get issued a yellow card for, let’s just say, unnecessary roughness, to borrow an American football term. Using B is safe in most cases, but since it’s a safe and conservative option on defense as it is on offense, you probably won’t be making too many successful tackles that way. Using A, on the other hand, improves your chances of regaining possession with a good tackle, but also increases the odds that you’ll be called for a foul (resulting in a free kick for the opponent) or given a yellow card. Make sure you’re not attempting a tackle too long after an opposing player receives the ball, and save the use of the A button for those moments where you’re trying to come from behind or score that one late goal to win the match or, at the very least, salvage a draw. Also, be ESPECIALLY careful in the box, because if you’re called for a foul for tackling someone in there, that results in a penalty!"),
                    new Guide("How To Save Penalties", R.drawable.howtosavepenalties_opt,
                            "Penalties, as any association football fan should know, are the sport’s equivalent to field goal kicks in American football or free throws in basketball. By that, we mean they go in most of the time, oftentimes upward of 70 to 75 percent of the time. As such, luck plays a big part in being able to successfully save a penalty, but the process of saving them in Dream League Soccer 2020 is thankfully very easy.Pretty much, all you have to do here is to tap on the area of the goal where you want your goalkeeper to move toward when saving — it could be to the left or right, or you could just have him stay in the middle. You’re basically guessing the direction of the penalty taker’s shot, but since penalty kicks don’t happen on a regular basis and very rarely more than once in a game (unless it’s a penalty shootout at the end of extra time), we would suggest varying the direction — for example, if you asked your keeper to save toward the right during one match, you could have him go left in the next match, or vice versa. This can especially be applied during penalty shootouts, though you wouldn’t want to go right-left-right-left straight away in such a case; the game’s AI may be able to cotton on to this, so you could try something like right-left-left-right or right-right-left-right, for instance."),
                    new Guide("Watch A Video After Each Game For Bonus Coins",
                            R.drawable.whatchvideos_opt,
                            "Coins can still be hard to come by in Dream League Soccer 2020, so make sure you’re patient enough to watch a 30-second video at the end of a match in order to get a 30-coin bonus. Of course, this is merely optional, but since you’re going to need those coins not only in order to beef up your roster with newer and better players but also to improve your stadium and meet the requirements for the next division (more on that in the next Dream League Soccer 2020 guide), it’s best that you opt for the video after each match for some easy currency! 30 coins might not sound that much, but it’ll often be more than the coins you earn for simply winning the match.This ends our Dream League Soccer 2020 beginner’s guide. We hope you’ve enjoyed our set of tips and tricks. Don’t forget to check back from time to time for more Dream League Soccer 2020 tips and tricks!"),
                    new Guide("Which New Players Should You Prioritize In The Transfer Market?",
                            R.drawable.priorizetransfermarket_opt,
                            "Unlike other soccer games with management mechanics, Dream League Soccer 2020 allows you to directly purchase players from the transfer market. There’s no bidding period wherein you compete against human or AI managers, and no special rules either when it comes to buying new players – just scroll through the list of eligible transfers, filter them by position or rating if you wish, and buy the player, who will then be automatically added to your bench, and eligible to play in the very next game. It’s as simple as that, though we should also add that if you want to add some of the better players in the game, you may need to buy gold packages in the in-game store with your real-life money.During the early stages of the game, it’s a good idea to focus on players with ratings of 68 to 72 or thereabouts, or those that cost 500-600 coins or less. Avoid players whose ratings are too similar to yours – it wouldn’t make much sense, after all, to replace your center midfielder with a 64 rating with someone else whose rating is a 65 or 66, or worse, lower. As for position, it would depend on the position of the captain you had chosen earlier in the game.Generally, you want to shore up your weaknesses, and there’s no specific rule of thumb when it comes to improving your weak points. But we personally choose to prioritize the defense by adding a better goalkeeper, or, when more funds are available, buying a new defender. You don’t want to get too edgy when the opponent is within your box, and bolstering your first and second lines of defense are a good way to go when playing the transfer market."),
                    new Guide("You Can Also Pay Gold To Improve Your Players",
                            R.drawable.paygoldimproveplayers_opt,
                            "It may take longer for you to see some marked improvement, but it’s also possible to spend gold to improve the stats of your players. Just tap on Team Management, tap on any one of your players, then tap on the Player Development tab on the lower right side of your screen. You will then have a choice of six different areas for improvement, with each area focusing on a certain stat – for example, developing Technique improves your player’s Crossing, Ball Control, and Passing ratings, while developing Defending improves their Strength, Tackling, and Heading.Normally, it costs at least 20 gold to improve or develop one of the six areas, though you may need to pay more if the stats being improved are on the high side. Be sure you’re looking carefully at your player’s current stats, because once you tap on one of the six areas, your decision is final, and your gold is non-refundable!"));
        } else {
            // Any other value of the extra lands here, not only a third known action. An
            // unrecognized action therefore still gets this eleven-entry list instead of an empty
            // screen.
            guides = Arrays.asList(new Guide("Complete Your Team Objectives",
                            R.drawable.completeteamobjectives_opt,
                            "Looking to earn a solid amount of gold (at least by the game’s standards) in Dream League Soccer 2020? You’ll want to work on completing your team objectives, which reward you 25 gold each, for a total of 100 to be awarded once the season is over. Let’s take a look at what the objectives are for the first season – you’ll need to finish 8th in the Academy Division (the lowest of the six), which features 16 teams, and also need to make it to Round 2 of the Global Challenge Cup, win at least four games in the Academy Division, and score at least 16 goals in Academy Division play. These are, for the most part, things that you can easily achieve as you improve your team and get more familiar with the game controls, so keep those objectives in mind at all times! You can access this feature by going to My Club and viewing the objectives on the upper right side of the screen, or tapping on Objectives, where you can view your progress – a green check mark means you’ve already accomplished an objective, an orange line (or minus sign) means that it’s still in progress, and a red X means you’ve failed the objective."),
                    new Guide("Spend Some Gold On Upgrading Your Stadium",
                            R.drawable.upgradestadium_opt,
                            "Managing a club in Dream League Soccer 2020 is more than just about your team’s lineups and strategy and getting the hang of moving your players around on the field. You also need to pay attention to your stadium, which you can access by clicking on “Dream FC Stadium” in the My Club menu. (Pro-tip – like your club name, you can also change your stadium name from the default Dream FC Stadium.) Once you’re in the stadium menu, you can customize your stadium to your liking, upgrading seats, adding new ones, and paying in-game currency to increase the capacity and appeal of your home field. Take note that it costs nearly 1,000 coins to automatically increase your capacity to 15,000 (the Division 3 minimum, and the lowest auto-build option, as seen on the bottom of the stadium screen), with each individual upgrade or addition costing you upwards of 20 coins – some upgrades may even cost a few hundreds to complete! This may be one of the more expensive features of the game in terms of in-game currency expenditures, so be sure you’re saving up for stadium upgrades – you’ll need to have a certain maximum capacity in order to get promoted from one league to the next!Aside from increasing capacity, we did mention improving your stadium’s appeal – this will manifest by way of fan support, and more importantly for you, a greater stadium bonus for your home games."),
                    new Guide("If You Can Afford Them, Buy Secret Players",
                            R.drawable.buysecretplayers_opt,
                            "It may be similarly costly to pony up some gold for some quality players – obviously, you’ll need to pay a premium amount of money if you want to acquire the services of top players from La Liga or the English Premier League, but as we said in our beginner’s guide, you don’t need to splurge right away. But on occasion, you may be given an offer that’s rather hard to refuse if you’ve got enough gold to spend. That hard-to-refuse offer would come in the form of “secret players,” whose faces appear as question marks, with their names, positions, nationality, and other pertinent information all conveniently hidden. The only thing you’ll know for sure is that the player is selling on the transfer market at a slightly discounted price.Buying a Secret Player, of course, is only recommended if you’ve got enough money to pay for his services. But it does come with some risks – if you’ve just started the improvement process on your team, you can definitely gamble on the Secret Player feature if available, but if you’ve already got a strong team, there’s no real urgency to do so. While you may end up with a player who shores up a weak point on your team, you may also end up with a player who plays a position where you’re strong at!"),
                    new Guide("Tips For Selling Players", R.drawable.sellplayers_opt,
                            "While still on the topic of the Transfers menu, we might as well mention that Dream League Soccer 2020, naturally, allows you to sell players just as it allows you to purchase them straight away. Selling players, like buying, happens directly, with no complicated auctions or long, drawn-out waiting periods; you instantly get the gold after your players are sold.Obviously, the main consideration when selling players is that you won’t get that much gold in return in relation to the player’s actual value when purchased. For most of the existing players on your team when you first started playing the game, you can expect to receive only 100 gold or less when you sell them. Basically, the rule of thumb here is that players who are sold on the transfer market will fetch a value of about 50 percent of the purchase price – for example, a player you may have bought for 1,400 gold will only sell for about 700 gold. And when talking about the players you should be selling, always look to sell those who play in positions where the rotation is crowded – for example, you don’t want to have three left or right midfielders in your lineup when you’re playing 4-4-2, so you can sell one of your extra LMs or RMs for some much-needed gold. Sure, you’ll get the short end of the stick, but the selling price of players will almost always be higher than the amount of gold you can earn for winning games, or completing team objectives."),
                    new Guide("Connect Your Game To Facebook", R.drawable.connectfacebook_opt,
                            "Talking about yet another way for you to win some gold, one very simple thing you can do for some easy gold is to connect your game to Facebook. It’s only going to be 25 units of gold, but there are other benefits to connecting your game, such as being able to play in online games against human opponents (where you could also win gold, depending on which league you’re currently ranked in), and being able to save your progress across multiple devices. While it’s optional to play against human opponents, it’s nonetheless highly recommended, if you’re looking to earn more money to buy or develop players and upgrade your stadium."),
                    new Guide("Don’t Play Too Many Games In A Row",
                            R.drawable.playersenergy_opt,
                            "Dream League Soccer 2020 has a rather interesting mechanic where players’ fatigue does not reset after a game is completed. Of course, you shouldn’t ignore your bench doing games, and should definitely give some of your players (a maximum of three) a rest if they’re getting tired. But once a game is concluded, your players’ stamina does not go back to 100 percent, even if real-life soccer games have gaps in between games to keep a team’s players well rested. This simply means that you shouldn’t play too many consecutive games, and that you shouldn’t spend your gold either on “healing” your players, with greater costs in gold if a player is especially tired. Gold is such a valuable resource in this game, so it wouldn’t be a good idea to spend even 15 units or so on healing a tired or injured player just so he can play in the next fixture. Instead, the best thing to do is to take a rest from the game for a few hours, so that your players can automatically get rested for the next set of matches."),
                    new Guide("Choosing Your Formations And Tactics – Which One Is The Best?",
                            R.drawable.playerformation_opt,
                            "When talking about the different formations in Dream League Soccer 2020, you have the option to choose from one out of the 12 different formations – unfortunately, there isn’t an option where you can customize the formation/tactics right on the virtual pitch in the Team Management screen, so you’re stuck with those 12 formations. Still, this is something that is best explored by intermediate players onward – if you’re just starting out, sticking with the classic 4-4-2 formation is a good idea, as it offers you the best balance between offense and defense. Otherwise, you can experiment on the different formations if you’ve already got some experience under your belt, as well as the lineup to support such a formation. Players who prefer a more defensive-oriented formation can go for the 5-3-2 or the 5-2-1-2, while those who want more offense will be better off with a 4-3-3 or a 4-3-1-2. If you put a premium on smooth and crisp play like the game seems to do on a regular basis, you may need more midfielders with good Passing stats – the 4-5-1 and 3-5-2 are the best positions for anyone who wants a lineup loaded with midfielders.On the bottom right corner of your screen, you will be able to choose play styles – do you want to focus on your attack, focus on your defense, or treat both with equal weight? Seemingly, the Attacking option appears to be the default selection, and it would be ideal if you’re in the process of coming back from a huge deficit. Defensive, on the other hand, works best if you’re trying to conserve your energy and more importantly, trying to preserve a lead. Otherwise, Neutral is the way to go – match that with your 4-4-2, and you’ve got an “everyman” strategy, a safe option against most opponents."),
                    new Guide("Choosing Roles For Your Players", R.drawable.roles_opt,
                            "One other detail worth looking into in the Team Management screen is the Roles menu, which can be accessed by hitting the middle button in the bottom of your screen. In here, you can choose your captain, your penalty kicker, free kicker, left corner kicker, and right corner kicker. As the objective of corner kicks is to get your team better position within the box as you try to score, you want a player with good Crossing (CRO) stats for those shots. That too is the objective of the Free Kick, which is awarded after certain fouls, only this time, you’re aiming with the net in front of you. Players with good Shooting (SHO) scores can help out in this area. Likewise, you need your best shooters to be in charge of penalty kicks, which are awarded when your player is fouled while they’re in the box. We’d include a separate tip for penalty kicks, but there’s really nothing to it – just swipe to the direction of where you want to aim your kick, and fire away.Usually, players with high leadership stats are named team captain, but in this case, there aren’t any stats that can measure leadership, so your captain will usually be your best player in terms of their overall rating."),
                    new Guide("The Secret To Good Goal Scoring", R.drawable.goodgoalscoring_opt,
                            "We covered some useful techniques that could help you survive your first few fixtures in Dream League Soccer 2020, but if you want to be more consistent in scoring goals, there are two things to consider – first, you want to elude your defenders, and secondly, you want to throw off the goalkeeper. The AI defense can be quite tricky to work around, but you’ll usually get good results by double-tapping to do some fancy dribbling to misdirect your defender. As for the goalkeeper, you’ll need to have enough space between the ball and the keeper, so that you can move left and right to leave him guessing. That’s when you can hit the A, B, or C button – the latter two for close shots, the former for longer ones. Going for a short, lazy shot at the goal from afar could lead to your team getting intercepted, while firing a long shot while up close will almost always lead to a goal kick, resetting the game and keeping you away from scoring distance for the next few minutes. Make sure you’re shooting the right way to avoid such pitfalls!"),
                    new Guide("Playing with 10 or fewer players", R.drawable.redcard_opt,
                            "You won’t play with 10 men that often if you don’t go lunging in with tackles from behind. However, you will probably need to reshuffle your team when one of your players does get sent off. If a defender goes off, substitute a forward with a replacement defender to ensure that you don’t have any gap left in your defense. Then you will have a better chance of getting a draw or preserving a lead. In addition, switch your team to a defensive mode."),
                    new Guide("Strengthening your squat", R.drawable.imagenportada_opt,
                            "Building a dream team is half the fun in Dream League Soccer 2020! The important thing to note when signing players is that each playing position has more essential attributes. High tackling, strength and heading ratings are more important for defenders. When signing forwards, sign players who have higher finishing, pace and acceleration ratings. Crossing and passing are generally the most essential ratings for midfield players.When signing fullbacks and wingers, you’ve got to get players with higher stamina ratings. Players in those positions tire more quickly as their playing positions require more running. Pace and acceleration are also more essential attributes for fullbacks and wingers who need to outrun opposition players down the flanks.Don’t forget that you need a squad of players as well as a first eleven. Players get injured and sent off (with a one match suspension) during games. Furthermore, you can also rotate your team more with larger squads to rest key players for more crucial league and cup matches. Make sure that you have enough players in reserve to cover all playing positions, and don’t sell your three best substitutes for the sake of strengthening the first team. About 19-22 players is a sufficient number for a squad."));
        }
        // Assigning a plain field does not tell the adapter that its data changed, so the next
        // line is needed or the list would stay blank.
        adapter.guides = guides;
        // Makes the RecyclerView rebind every row. The list is set once per onCreate, so a full
        // rebind costs nothing extra here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles returns from any activity this screen started, but only request code 1 with
        // RESULT_OK can touch the counter. Code 1 is the one onGuideClicked uses.
        super.onActivityResult(requestCode, resultCode, data);
        // A return without RESULT_OK, such as the detail screen closing without setting a result,
        // leaves openCount unchanged. The next opening then sends the same flag as the previous
        // one.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A true mustOpenNext extra holds the counter. Example: with openCount at 2, a plain
            // OK return moves it to 3, so the next opening sends true. A return carrying
            // mustOpenNext leaves it at 2, so the next opening sends false again.
            if (data.getBooleanExtra("mustOpenNext", false)) {
                // The next opening is already forced, so the count stays as it is.
            } else {
                // Each qualifying return moves the cycle one step toward the next multiple of
                // three.
                openCount++;
            }
        }
        // Called on every return, whatever the request code, result code or extras. It always runs
        // after the counter update and always passes false.
        ratingManager.showRateDialog(false);
    }

    /**
     * Looks a view up once and keeps it for later calls.
     */
    public View findCachedView(int id) {
        // The map is created on first use, so the first lookup, from onCreate, allocates it.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // The int id is boxed to an Integer key, and equal ids map to the same entry.
        View view = viewCache.get(id);
        // A null value counts as a miss. An id that is not in the layout is searched again on
        // every call, and the stored null is overwritten each time.
        if (view == null) {
            // Only the first successful lookup per id walks the view tree; later calls for that id
            // return the stored view.
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onResult(String adTag, boolean success) {
        // Ignores both the tag and the success flag. Whether the ad showed, failed or was never
        // tried, the screen closes.
        finish();
    }

    /**
     * Left empty: a negative answer reported by the rating helper triggers nothing on this screen.
     */
    @Override
    public void onNegative() {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through the same path as the back key, so both go through
        // the interstitial step before the screen closes.
        onBackPressed();
        // Returning true marks the up navigation as handled, so no other up navigation takes
        // place.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key by itself never closes the screen; closing comes
        // only from finish in onResult. adManager is checked for null before use.
        if (adManager != null) {
            // Passes this activity to the ad layer for the interstitial; the screen closes once
            // onResult is called.
            adManager.showInterstitial(this);
        } else {
            // With no ad manager, onResult is called at once with a failure flag, so back still
            // closes the screen without any ad.
            onResult("interstitial", false);
        }
    }

    @Override
    public void onGuideClicked(Guide guide) {
        // Opens the detail screen for the tapped entry and waits for its result.
        Intent intent = new Intent(this, GuideDetailsActivity.class);
        // This putExtra overload only accepts Serializable or Parcelable values, so Guide must be
        // one of them. The detail screen gets its own copy of the entry through the extras.
        intent.putExtra("KeyGuide", guide);
        // True on every third opening.
        intent.putExtra("KeyTimesOpen", (openCount % 3) == 0);
        // Request code 1 is the value onActivityResult checks; changing it here needs the same
        // change there, or returns would stop advancing openCount.
        startActivityForResult(intent, 1);
    }

    @Override
    public List<AdPlacement> getAdItems() {
        // Declares one ad placement for this screen under the tag "IA_GUIDE_LIST", with this
        // activity as the ResultListener whose onResult closes the screen. CollectionsKt.listOf
        // with one argument gives a read-only single-element list.
        return CollectionsKt.listOf(new AdPlacement("IA_GUIDE_LIST", this));
    }
}
